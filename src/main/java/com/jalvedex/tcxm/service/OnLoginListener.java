/*
 * Receives phone-login outcomes: completion, error, or a registration request carrying the phone
 * and code.
 */
package com.jalvedex.tcxm.service;

public interface OnLoginListener{
    void onRegister(String phone,String code);
    void onError();
    void onComplete();
}
