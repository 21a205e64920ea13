package com.qihoo.lightqhsociaty.changespeed.service;

/**
 * type 3 wakes a stopped task, which then closes its sockets. value is read only for type 2.
 */
public class SpeedMessage {
    // 1:请求，2：设置
	public int type;

	public String value;

}
