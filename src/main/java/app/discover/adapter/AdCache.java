package app.discover.adapter;

/**
 * The ad code's stored settings: strings, longs and ints, some of them one per index or name (SettingsStore keeps
 * them through SettingsProvider).
 */
public interface AdCache {
    String getSettingsString();

    void setSettingsString(String value);

    String getStringValueA();

    void setStringValueA(String value);

    String getStringValueB();

    void setStringValueB(String value);

    String getStringValueC(int index);

    String getStringValueD();

    String getStringValueE(int index);

    String getStringValueF();

    String getStringValueG(int index);

    String getStringValueH(int index);

    String getStringByName(String name);

    String getStringByIndex(int index);

    long getLongValueA(int index);

    long getLongValueB(int index);

    long getLongValueC(int index);

    long getLongValueD();

    long getLongValueE(int index);

    long getLongValueF();

    long getLongValueG(int index);

    long getLongValueH();

    long getLongValueI(int index);

    long getLongValueJ();

    long getLongValueK();

    long getLongValueL();

    long getLongValueM(int index);

    long getLongValueN();

    long getLongValueO(int index);

    long getLongValueP();

    long getLongByName(String name);

    int getIntValueA();

    void setIntValueA(int value);

    int getIntValueB(int index);

    void setIntValueB(int value);

    int getIntValueC();

    void setIntValueC(int value);

    int getIntValueD(int index);

    int getIntValueE();

    int getIntValueF(int index);

    void setIntValue(int value);

    void setStringValueC(String value);

    void setStringValueD(int index, String value);

    void setStringValueE(String value);

    void setStringValueF(int index, String value);

    void setStringValueJ(int index, String value);

    void setStringValueH(String value);

    void setLongValueByIndex(int index, long value);

    void setLongValueB(int index, long value);

    void setLongValueC(long value);

    void setLongValueD(int index, long value);

    void setLongValueE(long value);

    void setLongValue(long value);

    void setLongValueK(long value);

    void setLongValueM(long value);

    void setLongValueF(int index, long value);

    void setLongValueH(int index, long value);

    void setLongByName(String name, long value);

    void setLongValueJ(int index, long value);

    void setLongValueL(int index, long value);

    void setUpdateTime(long value);

    void setLongValueO(int index, long value);

    void setLongValueG(long value);

    void setLongValueI(long value);

    void setIntByIndex(int index, int value);

    void setIntValueByIndex(int index, int value);

    void setIntValueD(int index, int value);

    void setStringByIndex(int index, String value);

    void setStringValueByIndex(int index, String value);

    void setStringByName(String name, String value);

    String getNullString();

    void clearString(String value);

    void clearPreferencesWithPrefix();
}
