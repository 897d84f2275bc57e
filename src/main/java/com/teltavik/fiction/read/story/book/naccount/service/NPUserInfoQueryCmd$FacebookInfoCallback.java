/*
 * Applies a Facebook profile, fetched after login, to the current user. The nickname and head
 * image are filled in only where they are empty, the login token is refreshed and the e-mail is
 * replaced. The result is written back to LoginManager, and a copy is saved through LoginUserDao.
 */
package com.teltavik.fiction.read.story.book.naccount.service;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginPlatUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipInfo;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.FacebookUserInfoCallback;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginUserDao;

public final class NPUserInfoQueryCmd$FacebookInfoCallback implements FacebookUserInfoCallback.UserInfoListener {

   @Override
   public void onResult(NPLoginPlatUserInfo info) {
      NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
      CharSequence text = (CharSequence)(userInfo == null?null:userInfo.getUserNickName());
      String fallback = "";
      // Example: an empty local nickname with the Facebook name Ann becomes Ann. A local Bob is
      // kept. An empty local name with no Facebook name becomes the empty string.
      if(TextUtils.isEmpty(text) && userInfo != null) {
         text = info == null?null:info.getUserNickName();
         if(text == null) {
            text = "";
         }

         userInfo.setUserNickName((String)text);
      }

      if(TextUtils.isEmpty((CharSequence)(userInfo == null?null:userInfo.getUserHeadImg())) && userInfo != null) {
         text = info == null?null:info.getUserHeadImg();
         if(text == null) {
            text = "";
         }

         userInfo.setUserHeadImg((String)text);
      }

      // The token is replaced every time a user exists, with the empty string when
      // AppContextHolder has none.
      if(userInfo != null) {
         text = AppContextHolder.instance.getLoginToken();
         if(text == null) {
            text = fallback;
         }

         userInfo.setUserToken((String)text);
      }

      if(userInfo != null) {
         // Unlike the fields above, the e-mail is overwritten, and it becomes null when no profile
         // arrived.
         userInfo.setUserEmail(info == null?null:info.getUserEmail());
      }

      LoginManager.Companion.getInstance().setUserInfo(userInfo);
      userInfo = LoginManager.Companion.getInstance().getUserInfo();
      // Mask 8388607 has all 23 low bits set, one for each copy argument, marking each one as left
      // at its default.
      LoginUserDao.saveLoginUser$default(userInfo == null?null:NPLoginUserInfo.copy(userInfo, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 0, (String)null, 0, 0L, 0L, false, 0, (String)null, 0, (String)null, (Integer)null, (String)null, (String)null, false, (String)null, (NPremiumVipInfo)null, 8388607, (Object)null), false, 2, (Object)null);
   }

   NPUserInfoQueryCmd$FacebookInfoCallback() {
   }
}
