/*
 * Callback for phone registration: the registered user on success, or an error signal.
 */
package com.jalvedex.tcxm.service;

import com.jalvedex.tcxm.entity.PhoneRegistUser;

public interface OnRegisterListener{
    void onComplete(PhoneRegistUser user);
    void onError();
}
