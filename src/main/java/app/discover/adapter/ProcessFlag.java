/*
 * Shares one static boolean across threads through an AtomicBoolean; it starts false until setFlag
 * changes it.
 */
package app.discover.adapter;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProcessFlag {

    private static AtomicBoolean flag=new AtomicBoolean(false);

    public static boolean isFlagSet(){
        return flag.get();
    }
    public static void setFlag(boolean bFlag){
        flag.set(bFlag);
    }
}
