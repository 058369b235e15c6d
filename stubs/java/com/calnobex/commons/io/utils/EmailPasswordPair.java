// Stand-in for the commons library's EmailPasswordPair: a sign-in's email and password.
package com.calnobex.commons.io.utils;

public class EmailPasswordPair {
    private final String email;
    private final String password;

    public EmailPasswordPair(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
