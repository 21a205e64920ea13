/*
 * Mutable slot through which the overlay hands its UI handler to speed tasks created later.
 */
package com.qihoo.lightqhsociaty.changespeed.service;

import android.os.Handler;

public class HandlerHolder {

    public Handler handler = null;


    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
