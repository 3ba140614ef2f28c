/*
 * A single no-argument callback, so the implementer performs the check itself.
 */
package com.cylario.qdxhy.listener;

//检测是否有安装权限
public interface IInstallListener {
   void CheckPremission();
}
