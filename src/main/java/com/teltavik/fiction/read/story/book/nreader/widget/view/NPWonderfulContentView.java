package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPageUnlockContent;

import app.discover.adapter.GlideHelper;

/**
 * The chapter head's card of a piece of page-unlock content: the writer's avatar, the title, the
 * writer's name and the start of the text. Type 1 (recommended words) is tinted purple, any other
 * type red, as the content's full-screen dialog does; dark mode lightens the text.
 */
public final class NPWonderfulContentView extends FrameLayout {

    public NPWonderfulContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_reader_wonderful_content, this);
    }

    public final void bind(NPPageUnlockContent content, boolean darkMode) {
        Integer type = content.getType();
        boolean recWords = type != null && type.intValue() == 1;
        TextView title = findViewById(R.id.tv_wonderful_content_title);
        title.setText(content.getTitle());
        title.setTextColor(Color.parseColor(recWords ? "#865CEA" : "#D9452D"));
        TextView user = findViewById(R.id.tv_wonderful_content_user);
        user.setText(content.getUserName());
        user.setTextColor(Color.parseColor(darkMode ? "#999999" : "#666666"));
        TextView text = findViewById(R.id.tv_wonderful_content_text);
        text.setText(content.getContent());
        text.setTextColor(Color.parseColor(darkMode ? "#E1E1E1" : "#333333"));
        GlideHelper.glideWith(getContext()).load(content.getUserAvator())
                .placeholder(R.drawable.ic_comment_avatar).error(R.drawable.ic_comment_avatar).circleCrop()
                .into((ImageView) findViewById(R.id.iv_wonderful_content_avatar));
    }
}
