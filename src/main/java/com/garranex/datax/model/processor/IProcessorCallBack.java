/*
 * Callback through which processors report an HTTP status and a message.
 */
package com.garranex.datax.model.processor;

public interface IProcessorCallBack<T> {
    public void send(int statusCode, String serverstatusCode, String data);
    public void send(int statusCode, String message);
}
