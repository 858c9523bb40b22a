/*
 * Shows a comment with its replies and posts new replies to it. newInstance packs the comment and
 * an optional reply into the arguments; onCreateView reads them, fills the text and reply list,
 * and wires the send button. post talks to AppDataManager on a worker thread and hands the
 * reloaded replies back to showReplies on the main thread.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.entity.DetailComment;
import com.zenravio.joke.entity.DetailCommentResponse;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.entity.Response;

import java.util.List;

/** One comment and its replies, with a box to reply to it (or to the reply it was opened on). */
public class CommentDetailFragment extends Fragment {
    /**
     * Set in onCreateView and refilled by showReplies, including after each post.
     */
    private LinearLayout replies;

    /**
     * reply may be null, meaning a reply to the comment itself; keeping both in the arguments lets
     * the fragment be rebuilt with them.
     */
    public static CommentDetailFragment newInstance(DetailComment comment, DetailCommentResponse reply) {
        Bundle args = new Bundle();
        args.putSerializable("comment", comment);
        args.putSerializable("reply", reply);
        CommentDetailFragment fragment = new CommentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        final DetailComment comment = (DetailComment) getArguments().getSerializable("comment");
        final DetailCommentResponse reply = (DetailCommentResponse) getArguments().getSerializable("reply");
        View view = inflater.inflate(R.layout.comment_detail_fragment, container, false);
        ((TextView) view.findViewById(R.id.comment_detail_text)).setText(comment.getNickname() + "：" + comment.getContent());
        replies = (LinearLayout) view.findViewById(R.id.comment_detail_replies);
        showReplies(comment.getResponses());
        final EditText edit = (EditText) view.findViewById(R.id.comment_detail_edit);
        // Prefix naming the reply's author, shown as the hint and put before the text sent; empty
        // when replying to the comment itself.
        final String to = reply == null ? "" : getString(R.string.comment_reply_to, reply.getNickname());
        edit.setHint(to);
        view.findViewById(R.id.comment_detail_send).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = edit.getText().toString().trim();
                // Text is trimmed first, so input of only spaces counts as empty and nothing is
                // posted.
                if (text.length() == 0) {
                    Toast.makeText(getActivity(), R.string.detail_empty, Toast.LENGTH_SHORT).show();
                } else {
                    edit.setText("");
                    post(comment.getId(), to + text);
                }
            }
        });
        return view;
    }

    private void showReplies(List<DetailCommentResponse> list) {
        // Old rows go first, so a reload replaces the list rather than adding to it.
        replies.removeAllViews();
        for (DetailCommentResponse r : list) {
            TextView line = new TextView(getActivity());
            line.setText(r.getNickname() + "：" + r.getContent());
            replies.addView(line);
        }
    }

    /** Posts the reply, then shows the replies as the server has them. */
    private void post(final String cid, final String content) {
        // Activity taken on the main thread for the worker's client id and for the UI callback.
        final android.app.Activity a = getActivity();
        ThreadUtil.run(new Runnable() {
            public void run() {
                AppDataManager data = AppDataManager.getInstance();
                Response r = data.postReply(cid, IntentUtil.getClientId(a), content);
                // Replies are reloaded only after an ok post; null here stands for any failure and
                // keeps the shown replies.
                final OnlineResponse<DetailCommentResponse> list = r != null && r.isOk() ? data.loadReplies(cid) : null;
                a.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(a, list != null ? R.string.detail_sent : R.string.detail_failed, Toast.LENGTH_SHORT).show();
                        if (list != null) {
                            showReplies(list.items);
                        }
                    }
                });
            }
        });
    }
}
