// Stand-in for multiplemodel's PagerModelManager: the fragments of a pager, each made from a
// class with its argument under "data" and its page title.
package github.chenupt.multiplemodel.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PagerModelManager {
    private final List<Class<? extends Fragment>> classes = new ArrayList<>();
    private final List<Serializable> args = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /** One page per argument, all of fragmentClass. */
    public void addCommonFragment(Class<? extends Fragment> fragmentClass, List<? extends Serializable> args, List<String> titles) {
        for (int i = 0; i < args.size(); i++) {
            classes.add(fragmentClass);
            this.args.add(args.get(i));
            this.titles.add(titles.get(i));
        }
    }

    public int getFragmentCount() {
        return classes.size();
    }

    public Fragment getItem(int position) {
        try {
            Fragment f = classes.get(position).newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", args.get(position));
            f.setArguments(bundle);
            return f;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public CharSequence getTitle(int position) {
        return titles.get(position);
    }
}
