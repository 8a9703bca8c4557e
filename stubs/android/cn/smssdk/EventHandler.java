package cn.smssdk;

// Stand-in for Mob SMSSDK's EventHandler: receives the SDK's answers on the main thread.
public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
