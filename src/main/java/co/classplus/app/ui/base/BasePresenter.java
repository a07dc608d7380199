package co.classplus.app.ui.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.base.MessageView;
import app.base.MvpPresenter;
import app.data.DataManager;
import app.utils.rx.SchedulerProvider;
import co.classplus.app.data.model.splash.OrgSettingsResponse;
import co.classplus.app.data.network.retrofit.RetrofitException;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds what every presenter shares: its view while attached, the data manager, the schedulers and
 * the calls it started. A failed call reaches {@link #handleError}, which shows the error and
 * offers a retry that calls the presenter's retry hook with the saved bundle and tag.
 */
public class BasePresenter<V extends MessageView> implements MvpPresenter<V> {

    /**
     * getUserType is compared against these two values; any other value makes the user neither a
     * student nor a tutor.
     */
    public static final int USER_TYPE_STUDENT = 1;
    public static final int USER_TYPE_TUTOR = 2;

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private V mvpView;

    public BasePresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onAttach(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void onDetach() {
        // Stops the calls this presenter started. A disposed CompositeDisposable also disposes
        // anything added to it later, so calls started after detach never run.
        compositeDisposable.dispose();
        mvpView = null;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public V getMvpView() {
        return mvpView;
    }

    /** The attached view; call it only while {@link #isViewAttached()}. */
    @NonNull
    public V getView() {
        // Same object as getMvpView, only annotated non-null; it is null after onDetach.
        return getMvpView();
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /**
     * Shows the error's message; with a bundle, the view may offer a retry that repeats the call
     * saved under tag.
     */
    public void handleError(RetrofitException error, Bundle bundle, String tag) {
        // A call that finishes after onDetach finds no view, and its error is dropped.
        if (!isViewAttached()) return;
        // A null error is shown with a null message.
        String message = error != null ? error.getErrorMessage() : null;
        // Without a bundle no retry action is offered.
        mvpView.onError(message, bundle == null ? null : () -> {
            // Enters the retry chain at its first name, so an override of any of the four names is
            // reached.
            onPaymentResult(bundle, tag);
            // The view's callback is a Kotlin function returning Unit, so Java code has to return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
    }

    public void handleError(RetrofitException error, Bundle bundle) {
        // With no tag, the retry hook receives null.
        handleError(error, bundle, null);
    }

    /**
     * Passes straight to handleError under another name.
     */
    public void handleApiError(RetrofitException error, Bundle bundle, String tag) {
        handleError(error, bundle, tag);
    }

    /**
     * Passes straight to handleError under another name.
     */
    public void handleRetrofitError(RetrofitException error, Bundle bundle, String tag) {
        handleError(error, bundle, tag);
    }

    /*
     * One retry hook under the four names the presenters override: each passes the call on to the
     * next, so the retry offered by handleError reaches whichever one a presenter overrides.
     */
    public void onPaymentResult(Bundle bundle, String tag) {
        // An override that does not call super ends the chain there.
        retryFailedRequest(bundle, tag);
    }

    public void retryFailedRequest(Bundle bundle, String tag) {
        onRetry(bundle, tag);
    }

    public void onRetry(Bundle bundle, String tag) {
        retryApiCall(bundle, tag);
    }

    /**
     * Does nothing unless overridden, so a retry reaches nothing when a presenter overrides none
     * of the four names.
     */
    public void retryApiCall(Bundle bundle, String tag) {
    }

    /** The organisation settings the app stored at login, or null. */
    public OrgSettingsResponse getOrganizationDetails() {
        return dataManager.getOrgSettings();
    }

    public boolean isStudent() {
        return dataManager.getUserType() == USER_TYPE_STUDENT;
    }

    public boolean isTutor() {
        return dataManager.getUserType() == USER_TYPE_TUTOR;
    }

    public boolean hasStudentId() {
        // -1 means no student id is stored.
        return dataManager.getStudentId() != -1;
    }

    /** Group chats created from this app are tagged with their source. */
    public boolean shouldAddConversationSource() {
        // Always true here; a subclass can override it.
        return true;
    }
}
