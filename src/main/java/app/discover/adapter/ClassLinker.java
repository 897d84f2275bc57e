package app.discover.adapter;

public interface ClassLinker<T> {
	/**
	 * 根据数据来动态构造类型
	 * @param viewType int viewType
	 * @param item T
	 * @return 返回当前 viewType 所对应的 Binder Class
	 */
	Class<? extends ItemDelegate<T, ?>> linkClass(int viewType, T item);
}
