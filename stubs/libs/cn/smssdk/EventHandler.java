// Stand-in for the Mob SMSSDK's EventHandler: told the outcome of each SMS-code request.
package cn.smssdk;

public class EventHandler {
    /** data: the phone on success, a Throwable whose message is JSON {"status","detail"} on error. */
    public void afterEvent(int event, int result, Object data) {
    }
}
