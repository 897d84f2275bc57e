/*
 * Gives each gender choice a fixed integer code: -1 unselected, 0 unknown, 1 man, 2 woman.
 */
package app.discover.adapter;

public enum Gender {
   GENDER_UNSELECTED(-1),
   GENDER_MAN(1),
   GENDER_WOMAN(2),
   GENDER_UNKOWN(0);

   private final int genderCode;

   private Gender(int genderCode) {
      this.genderCode = genderCode;
   }

   public final int getGenderCode() {
      return this.genderCode;
   }
}
