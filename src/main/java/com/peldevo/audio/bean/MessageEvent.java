/*
 * Carries one event name and an optional payload. Because obj is typed Object, receivers must cast
 * it to the type the sender used. The no-argument constructor leaves both fields null.
 */
package com.peldevo.audio.bean;

/**
 * An EventBus message: a name and an optional value.
 */
public class MessageEvent {
    public String message;

    public Object obj;

    public MessageEvent() {
    }

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, Object obj) {
        this.message = message;
        this.obj = obj;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
