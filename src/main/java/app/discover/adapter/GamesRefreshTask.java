/*
 * An AspectJ around-closure whose run ignores its argument and passes the three values captured in
 * state, cast to the dialog, TrackParams and JoinPoint, to
 * NPReaderWebGamesDialog.onPageLoadFinishBody, returning null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.web.NPReaderWebGamesDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 游戏刷新任务
 */
public class GamesRefreshTask extends AroundClosure {

    /**
     * 构造函数
     * @param args 闭包参数
     */
    public GamesRefreshTask(Object[] args) {
        super(args);
    }

    /**
     * 执行游戏刷新逻辑
     * @param args 任务参数
     * @return 执行结果
     */
    public Object run(Object[] args) {
        Object[] obj = this.state;
        NPReaderWebGamesDialog.onPageLoadFinishBody((NPReaderWebGamesDialog) obj[0], (TrackParams) obj[1], (JoinPoint) obj[2]);
        return null;
    }

}
