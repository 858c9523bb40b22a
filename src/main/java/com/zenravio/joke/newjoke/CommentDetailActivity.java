/*
 * Shows the detail screen for one comment. onCreate requires a serialized "comment" extra and
 * optionally takes a "reply" extra. It hands both to a CommentDetailFragment placed in the
 * layout's container, then wires the back button and sets a fixed title. Activity results go to at
 * most one of two handlers registered on ActivityResultDispatcher, with the primary one preferred,
 * and then always to its general dispatch.
 */
package com.zenravio.joke.newjoke;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.BaseActivity;
import com.zenravio.joke.entity.DetailComment;
import com.zenravio.joke.entity.DetailCommentResponse;

import unnamed.ActivityResultDispatcher;
import unnamed.CommentBackClickListener;
import unnamed.CommentDetailFragment;

public class CommentDetailActivity extends BaseActivity{

    private View backButton;
    private TextView titleText;


    private void initViews() {
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new CommentBackClickListener(this));

        titleText = (TextView)findViewById(R.id.title_txt);
        titleText.setText("评论详情");

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The secondary handler is called only when the primary one is null, so at most one of
        // them sees a result; dispatch below runs in every case.
        if(ActivityResultDispatcher.primaryHandler != null)
            ActivityResultDispatcher.primaryHandler.onActivityResult(requestCode,resultCode,data);
        else if(ActivityResultDispatcher.secondaryHandler != null)
            ActivityResultDispatcher.secondaryHandler.onActivityResult(requestCode,resultCode,data);

        ActivityResultDispatcher.dispatch(requestCode, resultCode, data);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // A missing intent or missing comment fails fast with IllegalArgumentException before any
        // layout is inflated, so the fragment is never built without a comment.
        if(intent == null || intent.getSerializableExtra("comment") == null)
            throw new IllegalArgumentException("comment is required!");

        setContentView(R.layout.activity_comment_detail);
        DetailCommentResponse reply = null;
        // The reply is optional; when the extra is absent the fragment receives null.
        if(intent.getSerializableExtra("reply") != null)
            reply = (DetailCommentResponse)intent.getSerializableExtra("reply");
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.comment_detail_container, CommentDetailFragment.newInstance(
                (DetailComment)intent.getSerializableExtra("comment")
                , reply
            ))
            .commit();

        // This runs after setContentView because findViewById needs the inflated layout.
        initViews();
    }
}
