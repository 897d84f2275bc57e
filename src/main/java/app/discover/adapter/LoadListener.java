/*
 * Callback pair reporting a load's success, or its failure with an optional message.
 */
package app.discover.adapter;

public abstract interface LoadListener extends BaseView {
    
    public abstract void onSuccess();
    
    public abstract void onError(@org.jetbrains.annotations.Nullable()
    java.lang.String message);
}
