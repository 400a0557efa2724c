package a.color.call.master.event;

/**
 * @Description: 跳转漂亮页 事件
 */
public class ToBeautyTabEvent {
}
