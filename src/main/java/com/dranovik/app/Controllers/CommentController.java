/*
 * Loads the comments of one post from the Firebase database page by page into a RecyclerView whose
 * adapter must be an Adapter_Comments. LoadComments first counts the comments to get the number of
 * pages. It then attaches a PaginationScrollListener that asks for the next page, and loads the
 * first page. Each page is fetched backwards by key from the adapter's last comment, and each
 * comment's author is then looked up. The page goes to the listener's InsertObject once every
 * lookup has answered. The isLoading and isLastPage flags, shared with the scroll listener, stop
 * overlapping requests and requests past the end.
 */
package com.dranovik.app.Controllers;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Adapters.Adapter_Comments;
import com.dranovik.app.Interfaces.Listener_Comments_Controller;
import com.dranovik.app.Models.Comment;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.PaginationScrollListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.text.WordUtils;

public class CommentController {
    private static final int PAGE_START = 0;
    private Listener_Comments_Controller mListener;
    private int mPageLimit;
    private String mPostID;
    private RecyclerView mRecyclerView;
    private boolean isLastPage = false;
    /**
     * Starts as true so the scroll listener requests nothing until the first page has been
     * delivered and this flag cleared.
     */
    private boolean isLoading = true;
    private int TOTAL_PAGES = PAGE_START;
    private int currentPage = PAGE_START;
    /**
     * Counts the comments of the current page whose author record is missing. It is reset when the
     * page is delivered, so the next page starts from zero.
     */
    private long mMissingAuthors = 0;

    public void LoadComments(RecyclerView recyclerView, Listener_Comments_Controller listener, Query dataquery, String postID, int PageLimit) {
        this.mRecyclerView = recyclerView;
        this.mListener = listener;
        this.mPostID = postID;
        this.mPageLimit = PageLimit;
        dataquery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError arg0) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With 23 comments and a page limit of 10, 2.3 rounds up to 3 pages; with no
                // comments the page count stays 0 and NoCollection is called.
                double tmpcount = ((double) dataSnapshot.getChildrenCount()) / ((double) PageLimit);
                CommentController.this.TOTAL_PAGES = (int) Math.ceil(tmpcount);
                if (dataSnapshot.getChildrenCount() == 0) {
                    listener.NoCollection();
                }
            }
        });
        recyclerView.addOnScrollListener(new PaginationScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public int getTotalPageCount() {
                return CommentController.this.TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return CommentController.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return CommentController.this.isLoading;
            }

            @Override
            protected void loadMoreItems() {
                CommentController.this.isLoading = true;
                // The page number goes up before the request, so the page-count check in the query
                // callback compares against the page being fetched.
                CommentController.this.currentPage = CommentController.this.currentPage + 1;
                Log.e(" Pagination ", " page " + (CommentController.this.currentPage * PageLimit));
                CommentController.this.LoadDataByPagination();
            }
        });
        // The query answers asynchronously, so by the time its callback runs currentPage has
        // already been set to 1 below.
        LoadDataByPagination();
        this.currentPage = 1;
    }

    private void LoadDataByPagination() {
        // This is null while the adapter is empty, which selects the first-page query of the
        // newest comments by key.
        String LastKey = ((Adapter_Comments) this.mRecyclerView.getAdapter()).GetCommentIDForLastItem();
        Query limit;
        if (LastKey != null) {
            // endAt includes LastKey itself, so one extra child is requested: with a limit of 10,
            // up to 11 come back, one of them the comment already shown.
            limit = FirebaseUtil.getCommentsRef().child(this.mPostID).orderByKey().endAt(LastKey).limitToLast(this.mPageLimit + 1);
        } else {
            limit = FirebaseUtil.getCommentsRef().child(this.mPostID).orderByKey().limitToLast(this.mPageLimit);
        }
        Log.e("CommentController", "LoadDataByPagination: Offset" + LastKey);
        limit.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError arg0) {
            }

            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // With 3 total pages, the page loaded while currentPage is 3 marks the end, and
                // the scroll listener stops asking for more.
                if (CommentController.this.currentPage == CommentController.this.TOTAL_PAGES) {
                    CommentController.this.isLastPage = true;
                }
                final ArrayList<Comment> tempComments = new ArrayList<>();
                Iterator<DataSnapshot> it = dataSnapshot.getChildren().iterator();
                while (it.hasNext()) {
                    DataSnapshot datachild = it.next();
                    Comment comment = datachild.getValue(Comment.class);
                    // The database key becomes the comment id, so the next page can start from it.
                    comment.setCommentID(datachild.getKey());
                    Log.e("Collection ", "data " + datachild.getKey() + " Value " + datachild.getValue().toString());
                    // Each comment carries the size of its page, so its author lookup can tell
                    // when the whole page has answered.
                    CommentController.this.FindUserAndInsert(comment, tempComments, dataSnapshot.getChildrenCount());
                }
            }
        });
    }

    /**
     * A comment is added only when its author record exists; the page then waits for one comment
     * less. Comments join the page in the order the lookups answer, which need not be key order.
     */
    private void FindUserAndInsert(final Comment tempcomment, final ArrayList<Comment> tempComments, final long total) {
        FirebaseUtil.getPeopleRef().child(tempcomment.getComment_author()).addListenerForSingleValueEvent(new ValueEventListener() {
            // onCancelled does nothing, so a cancelled lookup leaves the page short of its total.
            // The page is then not handed over, and isLoading stays true.
            @Override
            public void onCancelled(DatabaseError arg0) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    if (dataSnapshot.hasChild("display_name")) {
                        // WordUtils.capitalize uppercases the first letter of each word, so "blue
                        // sky" becomes "Blue Sky".
                        tempcomment.setAuthorName(WordUtils.capitalize(dataSnapshot.child("display_name").getValue().toString()));
                    } else {
                        // Without a display_name the author name is empty; without profile_url the
                        // url is left unset.
                        tempcomment.setAuthorName("");
                    }
                    if (dataSnapshot.hasChild("profile_url")) {
                        tempcomment.setAuthorProfileUrl(dataSnapshot.child("profile_url").getValue().toString());
                    }
                    tempComments.add(tempcomment);
                } else {
                    CommentController.this.mMissingAuthors++;
                }
                // Hand the page over once the author of every comment of it has answered
                if (total == tempComments.size() + CommentController.this.mMissingAuthors) {
                    // Reset here before delivery so the next page's count starts from zero.
                    CommentController.this.mMissingAuthors = 0;
                    CommentController.this.mListener.InsertObject(tempComments);
                    // Clearing the flag lets the scroll listener request the next page.
                    CommentController.this.isLoading = false;
                }
            }
        });
    }
}
