package a.color.call.master.event;

/**
 * @Description: 设置铃声 成功 事件
 */
public final class SetRingtoneSuccessEvent {
}
