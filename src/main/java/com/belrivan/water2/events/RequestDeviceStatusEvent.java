package com.belrivan.water2.events;

/**
 * 请求设备最新状态 事件
 */
public class RequestDeviceStatusEvent {
}
