/*
 * Shows one message, whose id comes from the fragment arguments. The activity-scoped
 * CViewModelMessages is obtained in onCreateView, and the detail LiveData is observed from
 * onResume. The observer shows a progress bar, fills the detail views or shows an error dialog,
 * depending on the resource status. What closing the error dialog does depends on orientation: in
 * portrait it goes back, in either landscape an error code of "-6" closes the detail and reloads
 * the list, and otherwise the error is only shown. Views are looked up through a per-fragment
 * cache that is emptied when the view is destroyed.
 */
package sk.dravolin.vrp.ui.fragment.messages;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import sk.pelrira.crp.client.model.enumerates.EMessagePriority;
import sk.pelrira.crp.client.responses.CErrorResponse;
import sk.pelrira.crp.client.responses.dto.CMessageDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.exception.Language;
import sk.dravolin.vrp.integration.core.ErrorDialogController;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.DateTimeFormats;

public final class MessageDetailFragment extends BasePermissionFragment {
    /**
     * Assigned in onCreateView; methods that read it earlier throw an uninitialized-property
     * exception.
     */
    private CViewModelMessages viewModel;
    /**
     * Stays 0 when the arguments carry no message id.
     */
    private long messageId;
    private HashMap viewCache = null;
    /**
     * Status 1 shows the progress bar and hides the detail, status 0 shows the data and status 2
     * shows an error. A null status or any other value changes nothing.
     */
    private Observer<Resource<CMessageDto>> messageObserver = new Observer<Resource<CMessageDto>>() {
        @Override
        public final void onChanged(Resource<CMessageDto> resource) {
            Integer status = resource != null ? resource.status : null;
            if (status != null && status == 1) {
                ProgressBar progressBar = (ProgressBar)MessageDetailFragment.this.findCachedViewById(ViewIds.progressIndicator);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressIndicator");
                progressBar.setVisibility(View.VISIBLE);
                RelativeLayout detailLayout = (RelativeLayout)MessageDetailFragment.this.findCachedViewById(ViewIds.relativeLayoutMessageDetail);
                Intrinsics.checkExpressionValueIsNotNull(detailLayout, "relativeLayoutMessageDetail");
                detailLayout.setVisibility(View.GONE);
            } else if (status == null || status != 0) {
                if (status != null && status == 2) {
                    // Passing null hides the progress bar and shows the detail layout without
                    // filling its fields.
                    MessageDetailFragment.this.showMessage(null);
                    ErrorDialogController errorHandler;
                    Context context;
                    CErrorResponse errorResponse;
                    Integer httpCode;
                    Function0<Unit> callback;
                    // Portrait falls through to the dialog whose callback goes back. Landscape and
                    // reverse landscape check the error code. Any other orientation only shows the
                    // error.
                    if (PageOrientation.PORTRAIT != MessageDetailFragment.this.getOrientationManager().getOrientation(MessageDetailFragment.this.getContext())) {
                        if (PageOrientation.LANDSCAPE != MessageDetailFragment.this.getOrientationManager().getOrientation(MessageDetailFragment.this.getContext()) && PageOrientation.REVERSE_LANDSCAPE != MessageDetailFragment.this.getOrientationManager().getOrientation(MessageDetailFragment.this.getContext())) {
                            MessageDetailFragment.this.getApiErrorHandler().showError(MessageDetailFragment.this.getContext(), resource.errorResponse, resource.httpCode);
                            return;
                        }

                        CErrorResponse error = resource.errorResponse;
                        // The comparison also covers a missing error response, which does not
                        // match "-6".
                        if (Intrinsics.areEqual(error != null ? error.getErrorCode() : null, "-6")) {
                            errorHandler = MessageDetailFragment.this.getApiErrorHandler();
                            context = MessageDetailFragment.this.getContext();
                            errorResponse = resource.errorResponse;
                            httpCode = resource.httpCode;
                            callback = new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Goes through the static helper because the anonymous class
                                    // calls the private closeDetail.
                                    closeDetailIn(MessageDetailFragment.this);
                                    return Unit.INSTANCE;
                                }
                            };
                            errorHandler.showErrorWithCallback(context, errorResponse, httpCode, callback);
                            return;
                        }

                        MessageDetailFragment.this.getApiErrorHandler().showError(MessageDetailFragment.this.getContext(), resource.errorResponse, resource.httpCode);
                        return;
                    }

                    errorHandler = MessageDetailFragment.this.getApiErrorHandler();
                    context = MessageDetailFragment.this.getContext();
                    errorResponse = resource.errorResponse;
                    httpCode = resource.httpCode;
                    callback = new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // The navigator can be null, for example when no activity callback is
                            // set, so going back is skipped.
                            ActivityNavigator navigator = activityCallbackOf(MessageDetailFragment.this);
                            if (navigator != null) {
                                navigator.goBack();
                            }
                            return Unit.INSTANCE;
                        }
                    };
                    errorHandler.showErrorWithCallback(context, errorResponse, httpCode, callback);
                }
            } else {
                // Only status 0 reaches this branch; the data may still be null.
                MessageDetailFragment.this.showMessage(resource.data);
            }

        }
    };
    public static final MessageDetailFragment.MessageDetailFragmentFactory FACTORY = new MessageDetailFragment.MessageDetailFragmentFactory((DefaultConstructorMarker)null);

    /**
     * Always hides the progress bar and shows the detail layout. The fields are filled only for a
     * non-null message.
     */
    private final void showMessage(CMessageDto message) {
        ProgressBar progressBar = (ProgressBar) findCachedViewById(ViewIds.progressIndicator);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressIndicator");
        int visibility = View.GONE;
        progressBar.setVisibility(visibility);

        RelativeLayout detailLayout = (RelativeLayout) findCachedViewById(ViewIds.relativeLayoutMessageDetail);
        Intrinsics.checkExpressionValueIsNotNull(detailLayout, "relativeLayoutMessageDetail");
        visibility = View.VISIBLE;
        detailLayout.setVisibility(visibility);
        if (message != null) {
            ((TextView) findCachedViewById(ViewIds.textViewMessageDateDetail)).setText(
                    message.getAvailableFrom() != null ? DateTimeFormats.formatDateTime(getContext(), message.getAvailableFrom()) : null
            );
            ((TextView) findCachedViewById(ViewIds.textViewMessageSubjectDetail)).setText(message.getSubject());
            ((TextView) findCachedViewById(ViewIds.textViewMessageBodyDetail)).setText(message.getBody());
            AppCompatImageView priorityView = (AppCompatImageView) findCachedViewById(ViewIds.imageViewMessagePriorityDetail);
            // Resource id 0 leaves the icon empty for any priority other than HIGH.
            int priorityIcon = 0;
            if (message.getPriority() == EMessagePriority.HIGH) {
                priorityIcon = R.drawable.flag_important;
            }

            priorityView.setImageResource(priorityIcon);
            // In portrait the fixed title from onViewCreated stays. In other orientations the
            // activity title is rebuilt from the unread count, in the locale of the selected
            // language.
            if (this.getOrientationManager().getOrientation(this.getContext()) != PageOrientation.PORTRAIT) {
                ActivityNavigator navigator = this.getActivityCallback();
                if (navigator != null) {
                    CViewModelMessages messagesModel = this.viewModel;
                    if (messagesModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }

                    Context context = this.getContext();
                    Language language = this.getLocaleManager().getSelectedLanguage(this.getContext());
                    Intrinsics.checkExpressionValueIsNotNull(language, "localeManager.getLanguage(context)");
                    String title = messagesModel.getActivityTitle(context, language.getLocale());
                    Intrinsics.checkExpressionValueIsNotNull(title, "viewModel.getActivityTit\u2026Language(context).locale)");
                    navigator.setTitle(title);
                }
            }
        }

    }

    /**
     * Clears the cached messages, starts a reload of all messages and pops the back stack to the
     * detail fragment's tag.
     */
    private final void closeDetail() {
        CViewModelMessages messagesModel = this.viewModel;
        if (messagesModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        messagesModel.clearMessages();
        messagesModel = this.viewModel;
        if (messagesModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // The returned status LiveData is not observed here.
        messagesModel.loadAllMessages();
        ActivityNavigator navigator = this.getActivityCallback();
        if (navigator != null) {
            navigator.popBackStackTo("CFragmentMessageDetail");
        }

    }

    // views looked up by id, kept until the view is destroyed
    public View findCachedViewById(int id) {
        // The map is created on first use, so the cache costs nothing until a view is looked up.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // Returns null before the view is created or after it is destroyed.
                return null;
            }

            view = root.findViewById(id);
            // A null lookup result is also stored, but it reads back as null, so that id is looked
            // up again next time.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Falls back to 0 when the key is absent, which is the case when the factory was given
            // a null id.
            this.messageId = arguments.getLong("key.message_id", 0L);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoped to the activity, so every fragment in that activity gets the same instance,
        // selected message included.
        ViewModel model = ViewModelProviders.of(this.requireActivity(), this.getViewModelFactory()).get(CViewModelMessages.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(re\u2026odelMessages::class.java)");
        this.viewModel = (CViewModelMessages) model;
        return inflater.inflate(R.layout.fragment_message_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        CViewModelMessages messagesModel = this.viewModel;
        if (messagesModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Observed with the fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed.
        messagesModel.getMessageDetail(this.messageId).observe(this, this.messageObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Only portrait sets the back icon and the fixed detail title; other orientations get
        // their title in showMessage.
        if (this.getOrientationManager().getOrientation(this.getContext()) == PageOrientation.PORTRAIT) {
            ActivityNavigator navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.setNavigationIcon(R.drawable.menu_back);
            }

            navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.setTitle(R.string.title_message_detail);
            }
        }

    }

    @Override
    public void onHomeButtonPressed() {
        // Goes back only when AppUtils.isClickAllowed returns true.
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.goBack();
            }
        }

    }

    public static final class MessageDetailFragmentFactory {

        /**
         * A null id leaves the key out of the bundle.
         */
        public final MessageDetailFragment newInstance(Long messageId) {
            MessageDetailFragment fragment = new MessageDetailFragment();
            Bundle args = new Bundle();

            if (messageId != null) {
                args.putLong("key.message_id", messageId);
            }

            fragment.setArguments(args);
            return fragment;
        }

        private MessageDetailFragmentFactory() {
        }

        /**
         * The public constructor takes a marker argument; FACTORY calls it with null.
         */
        public MessageDetailFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The static helpers give the anonymous callbacks access to the private and inherited members
     * of a given fragment.
     */
    public static final ActivityNavigator activityCallbackOf(MessageDetailFragment fragment) {
        return fragment.getActivityCallback();
    }

    public static final void showMessageIn(MessageDetailFragment fragment, CMessageDto message) {
        fragment.showMessage(message);
    }

    public static final void closeDetailIn(MessageDetailFragment fragment) {
        fragment.closeDetail();
    }
}
