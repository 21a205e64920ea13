package com.qihoo.lightqhsociaty.changespeed.service;

/**
 * type 3 closes the task's sockets. value is read only for type 2.
 */
public class SpeedMessage {
    // 1:请求，2：设置
	public int type;

	public String value;

}
