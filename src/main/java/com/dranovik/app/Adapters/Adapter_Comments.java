/*
 * Holds comments newest first and shows author name, avatar, relative time and text in each row.
 * AddComments merges a batch, re-sorts by timestamp and redraws everything, while AddComment puts
 * a single new comment on top. GetCommentIDForLastItem gives the id of the bottom, oldest row, or
 * null when the list is empty.
 */
package com.dranovik.app.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.dranovik.app.Models.Comment;
import com.dranovik.app.R;
import com.dranovik.app.ViewHolders.ViewHolder_Comment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Adapter_Comments extends RecyclerView.Adapter<ViewHolder_Comment> {

    private final ArrayList<Comment> Comments;
    private Activity mActivity;

    public Adapter_Comments(Activity activity) {
        Comments = new ArrayList<>();
        this.mActivity = activity;
    }


    /**
     * The descending sort makes the last row the oldest comment.
     */
    public String GetCommentIDForLastItem() {
        if (Comments.size() != 0) {
            return Comments.get(Comments.size() - 1).getCommentID();
        } else {
            return null;
        }
    }

    /**
     * Duplicates by equals are removed from the passed list, and the list is cleared at the end,
     * so the caller's list is always empty afterwards.
     */
    public void AddComments(ArrayList<Comment> comments) {

        for (int i = 0; i < comments.size(); i++) {
            Comment comment = comments.get(i);
            if (Comments.contains(comment)) {
                comments.remove(i);
                // the next element moved into slot i
                i--;
            } else {
                Comments.add(comment);
            }
        }

        Collections.sort(Comments, new CustomComparator());
        // The sort can move rows already shown, so all of them are redrawn.
        notifyDataSetChanged();
        comments.clear();
    }

    /**
     * A comment whose id is already shown is ignored, and one with isPushedNOW false is not added
     * at all.
     */
    public void AddComment(Comment comment, Boolean isPushedNOW) {
        for (int i = 0; i < Comments.size(); i++) {
            if (Comments.get(i).getCommentID().equals(comment.getCommentID())) {
                return;
            }
        }

        if (isPushedNOW) {
            // Inserted at index 0 without sorting, which fits the newest-first order.
            Comments.add(0, comment);
            notifyItemInserted(0);
        }
    }

    @Override
    public ViewHolder_Comment onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment, viewGroup, false);
        return new ViewHolder_Comment(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_Comment commentView, int i) {

        final Comment comment = Comments.get(i);

        commentView.commentAuthor.setText(comment.getAuthorName());

        Picasso.with(mActivity).load(comment.getAuthorProfileUrl()).placeholder(R.drawable.ic_comment_avatar).resize(200, 200).into(commentView.commentPhoto);

        // Copies the author's id, name and avatar url onto the holder's fields.
        commentView.mAuthorId = comment.getComment_author();
        commentView.mAuthorDisplayName = comment.getAuthorName();
        commentView.mAuthorAvatarUrl = comment.getAuthorProfileUrl();
        // Without a timestamp the time view keeps whatever text it had.
        if (comment.getTimestamp() != null) {
            commentView.commentTime.setText(DateUtils.getRelativeTimeSpanString((long) comment.getTimestamp()));
        }
        commentView.commentText.setText(comment.getText());

    }

    @Override
    public int getItemCount() {
        return Comments.size();
    }

    public class CustomComparator implements Comparator<Comment> {
        @Override
        public int compare(Comment o1, Comment o2) {
            // Comparing o2 to o1 gives descending timestamps, newest first. One without a
            // timestamp goes first, so the last row stays the oldest, where the next page starts.
            Long t1 = o1.getTimestamp() == null ? Long.MAX_VALUE : (Long) o1.getTimestamp();
            Long t2 = o2.getTimestamp() == null ? Long.MAX_VALUE : (Long) o2.getTimestamp();
            return t2.compareTo(t1);
        }
    }

}
