// Stand-in for Firebase Storage's StorageTask: the common base of UploadTask and FileDownloadTask.
// It is a gms Task backed by a real TaskCompletionSource (so success and failure listeners run on
// the main thread, once), whose add*Listener methods return StorageTask so the app's chains
// success -> failure -> progress compile, plus progress listeners called on the main thread.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.StubLink;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Backs success, failure, completion and the state queries with the task of a private
 * TaskCompletionSource, which postResult settles. Progress listeners sit in a separate locked list
 * and are called on the main thread for each postProgress snapshot. Unlike Firebase's StorageTask,
 * this stub has no pause, resume, cancel or getSnapshot, and offers only the single-argument
 * addOnProgressListener.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {

    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<ResultT>();
    private final List<OnProgressListener<? super ResultT>> progressListeners =
            new ArrayList<OnProgressListener<? super ResultT>>();

    StorageTask() {
    }

    /** Called from any thread: tells the progress listeners on the main thread. */
    void postProgress(final ResultT snapshot) {
        StubLink.onMain(new Runnable() {
            @Override
            public void run() {
                List<OnProgressListener<? super ResultT>> listeners;
                synchronized (progressListeners) {
                    listeners = new ArrayList<OnProgressListener<? super ResultT>>(progressListeners);
                }
                for (OnProgressListener<? super ResultT> listener : listeners) {
                    listener.onProgress(snapshot);
                }
            }
        });
    }

    /** Called from any thread: completes the task on the main thread. */
    void postResult(ResultT result, Exception error) {
        StubLink.complete(source, result, error);
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        synchronized (progressListeners) {
            progressListeners.add(listener);
        }
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        source.getTask().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        source.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(final OnCompleteListener<ResultT> listener) {
        source.getTask().addOnCompleteListener(new OnCompleteListener<ResultT>() {
            @Override
            public void onComplete(Task<ResultT> task) {
                listener.onComplete(StorageTask.this);
            }
        });
        return this;
    }

    @Override
    public boolean isComplete() {
        return source.getTask().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return source.getTask().isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return source.getTask().isCanceled();
    }

    @Override
    public ResultT getResult() {
        return source.getTask().getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return source.getTask().getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return source.getTask().getException();
    }
}
