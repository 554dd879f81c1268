/*
 * Plain holder pairing an Observable with the data it carried; both fields start null and change
 * only through the setters, with no checks on what is stored.
 */
package com.mm.michat.chat.bean;

import java.util.Observable;

/**
 * An IM event (observable and its data) held back until IMEventService can hand it on.
 */
public class NewMessageBean {
    private Observable observable;
    private Object data;

    public Observable getObservable() {
        return observable;
    }

    public void setObservable(Observable observable) {
        this.observable = observable;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
