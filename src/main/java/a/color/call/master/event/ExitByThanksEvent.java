package a.color.call.master.event;

/**
 * @Description: 感恩页关闭
 */
public final class ExitByThanksEvent {
}
