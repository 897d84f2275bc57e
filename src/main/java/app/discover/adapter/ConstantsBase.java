package app.discover.adapter;

/**
 * Base of the classes that hold hidden string constants (feature.taskcenter.StringConstants). Its
 * subclasses read their values through StringDecryptor; no caller uses a member of the base.
 */
public class ConstantsBase {
}
