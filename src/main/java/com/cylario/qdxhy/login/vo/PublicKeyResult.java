/*
 * A reply carrying a public key as text, along with status and message.
 */
package com.cylario.qdxhy.login.vo;

//登录公钥
public class PublicKeyResult {
    public String status;
    public String message;
    public String publickey;
}
