// Stand-in for the SMS SDK's EventHandler: told when a request finishes.
package cn.smssdk;

public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
