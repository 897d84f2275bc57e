/*
 * Saves, finds and deletes NPLoginUserInfo rows through the LiteOrm instance from LiteOrmHelper.
 * Saving is an upsert on user id: findByUserId decides between update and insert, and can
 * optionally carry over the stored login time and birthday. findLatestLoggedIn returns the
 * logged-in row with the newest last_login_time. removeLoginUser clears status and token before
 * deleting. Each method fetches the LiteOrm instance anew and skips the database work when it is
 * null.
 */
package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LoginUserDao {
   public static final LoginUserDao INSTANCE = new LoginUserDao();

   private LoginUserDao() {
   }

   // Applies the default merge flag chosen by the mask bits.
   public static boolean saveLoginUser$default(NPLoginUserInfo user, boolean mergeTimes, int mask, Object marker) {
      // Only bit 2 has a default: mergeTimes becomes false, so a plain save never carries over
      // stored values.
      if ((mask & 2) != 0) {
         mergeTimes = false;
      }

      return saveLoginUser(user, mergeTimes);
   }

   /**
    * Returns false for a null user, and also when the lookup or the write throws; the exception is
    * caught and dropped.
    */
   public static final boolean saveLoginUser(NPLoginUserInfo user, boolean mergeTimes) {
      if (user == null) {
         return false;
      } else {
         boolean saved = false;

         try {
            NPLoginUserInfo stored = findByUserId(user.getUserId());
            if (mergeTimes && stored != null) {
               // For both last login time and birthday, the stored value is copied into user when
               // the incoming value is not positive or the stored value is positive. Example:
               // incoming 0 with stored 500 gives 500, incoming 900 with stored 500 gives 500, and
               // incoming 900 with stored 0 keeps 900.
               long storedLoginTime = stored.getLastLoginTime();
               boolean storedBirthdaySet = true;
               long storedBirthday;
               boolean currentUnset;
               if (user.getLastLoginTime() <= 0L) {
                  currentUnset = true;
               } else {
                  currentUnset = false;
               }

               // From here, mergeTimes is reused as the flag that the stored login time is
               // positive.
               if (storedLoginTime > 0L) {
                  mergeTimes = true;
               } else {
                  mergeTimes = false;
               }

               if (currentUnset || mergeTimes) {
                  user.setLastLoginTime(stored.getLastLoginTime());
               }

               storedBirthday = stored.getUserBirthday();
               if (user.getUserBirthday() <= 0L) {
                  currentUnset = true;
               } else {
                  currentUnset = false;
               }

               if (storedBirthday <= 0L) {
                  storedBirthdaySet = false;
               }

               if (currentUnset || storedBirthdaySet) {
                  user.setUserBirthday(stored.getUserBirthday());
               }
            }

            // The row looked up earlier decides the write: update when one exists, insert
            // otherwise. The merge must finish first so that the merged values are written.
            if (stored != null) {
               LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
               if (orm != null) {
                  orm.update(user);
               }
            } else {
               LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
               if (orm != null) {
                  orm.insert(user);
               }
            }

            saved = true;
         } catch (Exception e) {
         }

         return saved;
      }
   }

   /**
    * Returns null for a null id, a missing LiteOrm instance or no match; when several rows match,
    * the first row the query returns is used.
    */
   public static final NPLoginUserInfo findByUserId(String userId) {
      NPLoginUserInfo none = null;
      NPLoginUserInfo found = none;
      if (userId != null) {
         QueryBuilder builder = new QueryBuilder(NPLoginUserInfo.class);
         builder = builder.whereEquals("user_id", userId);
         Intrinsics.checkNotNullExpressionValue(builder, "QueryBuilder(NPLoginUser…Equals(\"user_id\", userId)");
         LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
         ArrayList users;
         if (orm == null) {
            users = null;
         } else {
            users = orm.query(builder);
         }

         found = none;
         if (users != null) {
            found = none;
            if (users.size() > 0) {
               found = (NPLoginUserInfo)users.get(0);
            }
         }
      }

      return found;
   }

   public static final NPLoginUserInfo findLatestLoggedIn() {
      ArrayList noUsers = (ArrayList)null;
      QueryBuilder builder = new QueryBuilder(NPLoginUserInfo.class);
      // Only rows with login_status true, newest last_login_time first, so element 0 is the most
      // recently logged-in user; null when no row matches or there is no LiteOrm instance.
      builder = builder.whereEquals("login_status", true).appendOrderDescBy("last_login_time");
      Intrinsics.checkNotNullExpressionValue(builder, "QueryBuilder(NPLoginUser…DescBy(\"last_login_time\")");
      LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
      ArrayList users;
      if (orm == null) {
         users = noUsers;
      } else {
         users = orm.query(builder);
      }

      NPLoginUserInfo latest;
      if (users != null && users.size() > 0) {
         latest = (NPLoginUserInfo)users.get(0);
      } else {
         latest = null;
      }

      return latest;
   }

   public static final boolean removeLoginUser(NPLoginUserInfo user) {
      if (user == null) {
         return false;
      } else {
         // These changes are made on the caller's object itself, so the caller sees the logged-out
         // state whether or not the delete succeeds.
         user.setLoginStatus(false);
         user.setTrdToken("");
         return deleteLoginUser(user);
      }
   }

   /**
    * Deletes the row matching the passed object; prints the exception and returns false if the
    * delete throws, otherwise returns true.
    */
   private static final boolean deleteLoginUser(NPLoginUserInfo user) {
      if (user == null) {
         return false;
      } else {
         boolean result = false;

         boolean deleted;
         try {
            LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
            if (orm != null) {
               orm.delete(user);
            }

            deleted = true;
         } catch (Exception e) {
            e.printStackTrace();
            return result;
         }

         return deleted;
      }
   }
}
