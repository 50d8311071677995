/*
 * Stateless class whose only member is an explicit public no-argument constructor.
 */
package com.belrozo.videobox.data;

public class EmptyHolder {
    public EmptyHolder() {
    }
}
