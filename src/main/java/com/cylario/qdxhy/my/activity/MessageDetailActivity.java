/*
 * Shows the user's message list, loading it from MsgListPresent ten rows per page and fetching
 * further pages when the list is scrolled back to the top. onCreate binds views, sets up the list
 * and its top loading row, then requests the first page. Results arrive in getResult or showError.
 * Each fetched page is placed above the messages already shown, and page and isHasData decide
 * whether another pull at the top asks for more. A successful response also resets the
 * unread-message count to zero, both in shared preferences and through an EventBus post.
 */
package com.cylario.qdxhy.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.bean.MsgCountbean;
import com.cylario.qdxhy.my.adapter.MsgListAdapter;
import com.cylario.qdxhy.my.i.IMsgListView;
import com.cylario.qdxhy.my.presenter.MsgListPresent;
import com.cylario.qdxhy.my.vo.MsgListResult;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.widget.XHeader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MsgListPresent.class)
public class MessageDetailActivity extends BasePresentActivity<MsgListPresent> implements IMsgListView{
    private static String TAG = MessageDetailActivity.class.getName();
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.noTask_image)
    TextView noTaskImage;
    @BindView(R.id.listView)
    ListView listView;
    MsgListAdapter adapter;
    @BindView(R.id.multiview)
    MultiStateView multiview;

    List<MsgListResult.RowsEntity> list = new ArrayList<>();//网络请求所得的当页数据
    /**
     * Holds all messages shown. It is rebuilt on each success as the newest fetched page followed
     * by the earlier contents, and it is the list handed to the adapter.
     */
    List<MsgListResult.RowsEntity> myList = new ArrayList<>();
    /**
     * Scratch copy of myList used while myList is being rebuilt.
     */
    List<MsgListResult.RowsEntity> tempList = new ArrayList<>();

    private RelativeLayout loading;
    private View footView;
    /**
     * Size of myList before the latest page was merged, used to choose the scroll position
     * afterwards.
     */
    private int lastSize = 0;

    private Unbinder unbinder;
    /**
     * Next page to request. It starts at 1 and only advances after a page returns at least ten
     * rows, so a retry asks for the same page again.
     */
    private int page = 1;
    boolean isClearList = false;
    /**
     * Cleared once a page comes back short or empty. After that, scrolling to the top no longer
     * triggers a request.
     */
    boolean isHasData = true;
    public Context context;//上下文

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // Views must be bound before initView uses them, and initView must create the adapter and
        // loading row before initData's request can return into getResult.
        unbinder = ButterKnife.bind(this);
        context = this;
        initView();
        initData();
    }

    private void initData() {
        showProgress();
        // Page number and page size are passed as strings. The page size of 10 matches the
        // full-page check in getResult.
        getPresenter().getMsgList(page + "", "10", TAG);
    }

    private void initView() {
        xheader.setTitle("消息");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        footView = LayoutInflater.from(this).inflate(R.layout.footview_loadmore,null);
        // The load-more layout is added as a header, so it sits above the messages, where the
        // top-of-list scroll reveals it.
        listView.addHeaderView(footView);
        loading = (RelativeLayout) footView.findViewById(R.id.loadmore_lay);
        loading.setVisibility(View.GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Requests the next page only when scrolling has stopped with position 0 (the
                // header row) visible and the last page was full.
                if (scrollState == SCROLL_STATE_IDLE && (view.getFirstVisiblePosition() == 0
                        && isHasData)) {
                    loadData();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        adapter = new MsgListAdapter(this, myList);
        listView.setAdapter(adapter);
    }

    private void loadData(){
        loading.setVisibility(View.VISIBLE);
        getPresenter().getMsgList(page + "", "10", TAG);
    }


    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(this);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }

    @Override
    public void getResult(MsgListResult data) {
        dismissProgress();
        loading.setVisibility(View.GONE);
        noTaskImage.setVisibility(View.GONE);
        multiview.setState(MultiStateView.ContentState.CONTENT);
        // Status "-1" shows the exit dialog, and "0" shows the server message and switches to a
        // retry state. Any other status is treated as success.
        if (data.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (data.status.equals("0")) {
            DialogUtil.showNoticeDialog(this,"出错了",data.message,null);
            tryAgain(data.message);
        } else {
            // Clears the unread count in three places: the global counter, the preference stored
            // under the current user's id, and any listeners, through a MsgCountbean event.
            Const.msgCount = 0;
            String userid = (String) SPUtil.get(MyApplication.get(), "userid", "");
            SPUtil.putAndApply(getApplicationContext(), userid, 0);
            MsgCountbean msgCountbean = new MsgCountbean();
            msgCountbean.count = 0;
            EventBus.getDefault().post(msgCountbean);

            if (isClearList) {
                isClearList = false;
                myList.clear();
            }

            //取本次请求的当页数据
            list = data.rows;
            // Classifies the page. With 1 to 9 rows, paging ends. With 0 rows, either the empty
            // text or a "no more" toast appears, depending on whether anything is already shown.
            // With 10 or more rows, paging continues and page advances, e.g. page 1 with 10 rows
            // makes the next request page 2.
            if (list.size() < 10 && !(list.size() <= 0)) {//当前页数不足 不加载数据
                isHasData = false;
            } else if (list.size() == 0 && myList.size() == 0) {//无数据
                isHasData = false;
                noTaskImage.setVisibility(View.VISIBLE);
                noTaskImage.setText("还没有消息哦");
            } else if (list.size() == 0 && myList.size() > 0) { //没有更多数据
                isHasData = false;
                showToast("没有更多消息了");
            } else {
                isHasData = true;
                ++page;
            }

            //将当前list数据保存到重新定义的list 因为list需要重新赋值
            lastSize = myList.size();
            tempList.clear();
            for (int i = 0; i < myList.size(); i++) {
                tempList.add(myList.get(i));
            }

            myList.clear();
            for (int i = 0; i < list.size(); i++) {
                myList.add(list.get(i));
            }
            for (int i = 0; i < tempList.size(); i++) {
                myList.add(tempList.get(i));
            }

            adapter.setList(myList);
            // List positions count the header row as 0. With fewer than ten items the list jumps
            // to the last row. Otherwise it picks count-1-lastSize: after a second page of 10, a
            // count of 21 and lastSize 10 give position 10, the last newly loaded row just above
            // the earlier messages.
            if (myList.size() > 0){
                if (myList.size() < 10){
                    listView.setSelection(listView.getCount()-1);
                }else{
                    listView.setSelection(listView.getCount()-1-lastSize);
                }
            }else{
                // Reached only when nothing at all is shown. The multi-state view then displays a
                // message with no retry button.
                multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiview.setCustomErrorString("暂无消息");
                multiview.setCustomReTryVisible(View.GONE);
            }
        }
    }

    /**
     * Retrying requests the current page again, since a failed response never advances page.
     */
    private void tryAgain(String msg){
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(msg);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiview.setState(MultiStateView.ContentState.CONTENT);
                showProgress();
                getPresenter().getMsgList(page+"","10",TAG);
            }
        });
    }

    @Override
    public void showError(String msg) {
        loading.setVisibility(View.GONE);
        dismissProgress();
        DialogUtil.showNoticeDialog(this, "出错了", msg, null);
        noTaskImage.setVisibility(View.VISIBLE);
        noTaskImage.setText(msg);

    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
