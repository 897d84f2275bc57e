/*
 * An AspectJ around-closure whose run ignores its argument and passes the three values captured in
 * state, cast to the dialog, TrackParams and JoinPoint, to
 * NPReaderWebGamesDialog.onPageLoadStartBody, returning null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.web.NPReaderWebGamesDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 游戏加载任务
 */
public class GamesLoadTask extends AroundClosure {

    /**
     * 构造函数
     * @param args 闭包参数
     */
    public GamesLoadTask(Object[] args) {
        super(args);
    }

    /**
     * 执行游戏加载逻辑
     * @param args 任务参数
     * @return 执行结果
     */
    public Object run(Object[] args) {
        Object[] obj = this.state;
        NPReaderWebGamesDialog.onPageLoadStartBody((NPReaderWebGamesDialog) obj[0], (TrackParams) obj[1], (JoinPoint) obj[2]);
        return null;
    }
}
