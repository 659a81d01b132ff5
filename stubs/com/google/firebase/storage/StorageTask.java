// Stand-in for Firebase Storage's StorageTask: a cancellable gms Task whose work runs on the main looper.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Work runs on the main looper in one step, with no progress, pause or resume, and cancel() does
 * not stop work that has already begun.
 */
public abstract class StorageTask<TResult> extends Task<TResult> {

    private final CancellationTokenSource mCancellation = new CancellationTokenSource();
    private final TaskCompletionSource<TResult> mSource = new TaskCompletionSource<>(mCancellation.getToken());
    private final Task<TResult> mTask = mSource.getTask();
    /** Set at once by cancel(); the token cancels mTask a little later, on the main looper. */
    private volatile boolean mCancelRequested;

    /**
     * The work runs later on the main looper; a task cancelled before then does nothing.
     */
    void start(Callable<TResult> work) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCancelRequested) {
                return;
            }
            try {
                mSource.trySetResult(work.call());
            } catch (Exception e) {
                mSource.trySetException(e);
            }
        });
    }

    /**
     * Returns false when the task had already finished.
     */
    public boolean cancel() {
        if (mTask.isComplete()) {
            return false;
        }
        mCancelRequested = true;
        mCancellation.cancel();
        return true;
    }

    @Override
    public boolean isComplete() {
        return mTask.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return mTask.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        // Because mCancelRequested is set before the token cancels mTask, this can be true while
        // isComplete() is still false.
        return mCancelRequested || mTask.isCanceled();
    }

    @Override
    public TResult getResult() {
        return mTask.getResult();
    }

    @Override
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        return mTask.getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return mTask.getException();
    }

    @Override
    public StorageTask<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        mTask.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        mTask.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        mTask.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnFailureListener(OnFailureListener listener) {
        mTask.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        mTask.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        mTask.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        mTask.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        mTask.addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        mTask.addOnCompleteListener(activity, listener);
        return this;
    }
}
