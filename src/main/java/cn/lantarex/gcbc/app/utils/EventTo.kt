package cn.lantarex.gcbc.app.utils

/**
 * EventBus 事件：code 区分事件，data/data1/data2 携带数据
 */
class EventTo<T>(val code: Int, val data: T?, val data1: Any?, val data2: Any?)
