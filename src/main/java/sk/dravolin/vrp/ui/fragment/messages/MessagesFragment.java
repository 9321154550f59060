/*
 * Shows a pull-to-refresh list of messages from a view model shared with the hosting activity, and
 * opens a detail fragment when a row is tapped. Each resume and each pull-to-refresh starts
 * loadAllMessages and observes it with one shared observer. That observer shows a progress bar
 * while loading; once the load succeeds or fails, it puts the view model's messages into the
 * adapter and refreshes the title and empty-state views. onCreateView must run before
 * onViewCreated, and onViewCreated builds the adapter that openMessage, updateEmptyState and
 * showLoadedData read. Views are found through an id-keyed cache that is cleared when the view is
 * destroyed.
 */
package sk.dravolin.vrp.ui.fragment.messages;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import sk.pelrira.crp.client.responses.dto.CMessageDto;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.CActivityMessages;
import sk.dravolin.vrp.ui.activity.SlideDirection;
import sk.dravolin.vrp.util.AppUtils;

public final class MessagesFragment extends BasePermissionFragment {
  /**
   * Id-to-view cache filled on demand by _$_findCachedViewById; it belongs to the current view
   * hierarchy, so onDestroyView clears it or later lookups would return detached views.
   */
  private HashMap viewCache14;
 /**
  * Created in onViewCreated; every method reading it assumes the view has been created.
  */
 private MessagesAdapter adapter;
  /**
   * Obtained with the activity as scope, so it is shared with other fragments of the same activity
   * and outlives this fragment's view.
   */
  private CViewModelMessages viewModel;
  /**
   * Assigned in the instance initializer and reused for both resume-triggered and
   * refresh-triggered loads.
   */
  private Observer<StatusResource> dataObserver;
  public static final MessagesFragment.Factory companion;

  /**
   * Does nothing if clicks are throttled, the role check fails or the position lies outside
   * 0..itemCount-1; that range check guards the three messages.get(position) calls below.
   */
  private final void openMessage(int position){
    if(AppUtils.isClickAllowed()){
      boolean hasRole = this.getRoleChecker().hasRole("ROLE_02_45");
      if(hasRole){
        if(position >= 0){
          MessagesAdapter adapter = this.adapter;

          if(position < adapter.getItemCount()){
            Activity activity = this.requireActivity();
            // This view belongs to the activity layout, not the fragment's, so it can be absent;
            // it is hidden because a message is now open.
            TextView infoView = (AppCompatTextView)activity.findViewById(sk.dravolin.vrp.ViewIds.textViewNoMessageOpen);
            if(infoView != null){
              infoView.setVisibility(8);
            }
            CViewModelMessages viewModel = this.viewModel;

            List<CMessageDto> messages = viewModel.getMessages();
            CMessageDto msg;
            if(messages != null){
              msg = messages.get(position);
              if(msg != null){
                // Set before the adapter refresh below so the row redraws as read.
                msg.setUnread(false);
              }
            }

            viewModel = this.viewModel;

            CViewModelMessages currentModel = this.viewModel;

            // The list is read again here; a null list leaves the selection null.
            messages = currentModel.getMessages();
            if(messages != null){
              msg = messages.get(position);
            }else{
              msg = null;
            }

            viewModel.setSelectedMessage(msg);
            RecyclerView.Adapter listAdapter = this.adapter;

            // A full rebind redraws both the read state and the newly selected row.
            listAdapter.notifyDataSetChanged();
            ActivityNavigator activityCallback = this.getActivityCallback();
            if(activityCallback != null){
              MessageDetailFragment.MessageDetailFragmentFactory detailFactory = MessageDetailFragment.FACTORY;
              CViewModelMessages currentModel2 = this.viewModel;

              messages = currentModel2.getMessages();
              if(messages != null){
                msg = messages.get(position);
              }else{
                msg = null;
              }

              // Stays null when the message list is null, and is passed to newInstance that way.
              Long messageId;
              if(msg != null){
                messageId = msg.getId();
              }else{
                messageId = null;
              }

              activityCallback.showFragment(detailFactory.newInstance(messageId), "CFragmentMessageDetail", SlideDirection.RIGHT, true, false);
            }
          }
        }
      }
    }
  }

  /**
   * When the adapter has no rows, the empty-list text is shown, and if hosted by CActivityMessages
   * the activity's no-message-open hint is hidden; with rows, the text is hidden and the hint is
   * shown. 0 and 8 are View.VISIBLE and View.GONE.
   */
  private final void updateEmptyState(){
    MessagesAdapter adapter = this.adapter;

    if(adapter.getItemCount() == 0){
      AppCompatTextView emptyText = (AppCompatTextView)_$_findCachedViewById(sk.dravolin.vrp.ViewIds.textViewNoItems);
      emptyText.setText(sk.dravolin.vrp.R.string.text_empty_messages);
      TextView emptyView = (AppCompatTextView)_$_findCachedViewById(sk.dravolin.vrp.ViewIds.textViewNoItems);
      emptyView.setVisibility(0);
      Activity currentActivity = this.getActivity();
      if(currentActivity instanceof CActivityMessages){
        Activity activity = this.requireActivity();
        TextView infoView = (AppCompatTextView)activity.findViewById(sk.dravolin.vrp.ViewIds.textViewNoMessageOpen);
        if(infoView != null){
          infoView.setVisibility(8);
        }
      }
    }else{
      TextView emptyView = (AppCompatTextView)_$_findCachedViewById(sk.dravolin.vrp.ViewIds.textViewNoItems);
      emptyView.setVisibility(8);
      Activity currentActivity = this.getActivity();
      if(currentActivity instanceof CActivityMessages){
        Activity activity = this.requireActivity();
        TextView infoView = (AppCompatTextView)activity.findViewById(sk.dravolin.vrp.ViewIds.textViewNoMessageOpen);
        if(infoView != null){
          infoView.setVisibility(0);
        }
      }
    }
  }

  /**
   * Runs on both successful and failed loads, so both paths stop the progress bar and the swipe
   * spinner.
   */
  private final void showLoadedData(){
    MessagesAdapter adapter = this.adapter;

    CViewModelMessages viewModel = this.viewModel;

    // Must come before updateEmptyState, which decides from the adapter's item count.
    adapter.setMessages(viewModel.getMessages());
    this.updateTitle();
    this.updateEmptyState();
    ProgressBar progressView = (ProgressBar)this._$_findCachedViewById(sk.dravolin.vrp.ViewIds.progressIndicator);
    progressView.setVisibility(8);
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this._$_findCachedViewById(sk.dravolin.vrp.ViewIds.swipeRefreshLayout);
    refreshLayout.setRefreshing(false);
  }

  /**
   * Skipped when no navigator is attached; the title is built from the context and the locale of
   * the selected language.
   */
  private final void updateTitle(){
    ActivityNavigator activityCallback = this.getActivityCallback();
    if(activityCallback != null){
      CViewModelMessages viewModel = this.viewModel;

      String title = viewModel.getActivityTitle(this.getContext(), this.getLocaleManager().getSelectedLanguage(this.getContext()).getLocale());
      activityCallback.setTitle(title);
    }
  }

  // Looks up views by id once and caches them for the current view hierarchy.
  public View _$_findCachedViewById(int id){
    // Created on first use; later calls reuse the same map.
    if(this.viewCache14 == null){
      this.viewCache14 = new HashMap();
    }

    View cached = (View)this.viewCache14.get(Integer.valueOf(id));
    View result = cached;
    // A miss triggers a fresh findViewById, and so does a cached null. Before the view exists,
    // getView is null, nothing is stored and null is returned.
    if(cached == null){
      View root = this.getView();
      if(root == null){
        result = null;
      }else{
        result = root.findViewById(id);
        this.viewCache14.put(Integer.valueOf(id), result);
      }
    }

    return result;
  }

  @Override
  public void clearViewCache(){
    HashMap cache = this.viewCache14;
    // Null until the first lookup, so there may be nothing to clear.
    if(cache != null){
      cache.clear();
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    // Activity scope makes every fragment of this activity get the same instance; it is fetched
    // here because onViewCreated already uses it.
    ViewModel model = ViewModelProviders.of(this.requireActivity(), this.getViewModelFactory()).get(CViewModelMessages.class);
    this.viewModel = (CViewModelMessages)model;
    View root = inflater.inflate(sk.dravolin.vrp.R.layout.fragment_list_paged, container, false);
    return root;
  }

  @Override
  public void onDestroyView(){
    super.onDestroyView();
    // Runs after super, because the cached views belong to the hierarchy being torn down.
    this.clearViewCache();
  }

  @Override
  public void onResume(){
    super.onResume();
    CViewModelMessages viewModel = this.viewModel;

    LiveData<StatusResource> data = viewModel.loadAllMessages();
    // Observing with this fragment as lifecycle owner stops updates once the fragment is
    // destroyed.
    data.observe(this, this.dataObserver);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState){
    super.onViewCreated(view, savedInstanceState);
    // In portrait, stored messages and the selection are cleared each time the view is created; in
    // other orientations they stay in the shared view model.
    if(PageOrientation.PORTRAIT == this.getOrientationManager().getOrientation(this.getContext())){
      CViewModelMessages viewModel = this.viewModel;

      viewModel.clearMessages();
      viewModel.setSelectedMessage(null);
    }

    ActivityNavigator activityCallback = this.getActivityCallback();
    if(activityCallback != null){
      activityCallback.setHomeIcon(sk.dravolin.vrp.R.drawable.menu_back);
    }

    this.updateTitle();
    CViewModelMessages viewModel = this.viewModel;

    // Adapts the Kotlin two-argument click callback the adapter expects. super(2) sets the
    // lambda's arity, and the boxed invoke unboxes the position and forwards it to openMessage.
    class ItemClickHandler extends Lambda<Unit> implements Function2<View, Integer, Unit>{
      ItemClickHandler(){
        super(2);
      }

      @Override
      public Unit invoke(View itemView, Integer position){
        this.invoke(itemView, position.intValue());
        return Unit.INSTANCE;
      }

      public final void invoke(View itemView, int position){
        MessagesFragment.this.openMessage(position);
      }
    }

    this.adapter = new MessagesAdapter(viewModel, new ItemClickHandler());
    RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(sk.dravolin.vrp.ViewIds.recyclerView);
    FragmentActivity activity = this.getActivity();
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    // The second lookup is served from the cache filled just above.
    recyclerView = (RecyclerView)this._$_findCachedViewById(sk.dravolin.vrp.ViewIds.recyclerView);
    RecyclerView.Adapter listAdapter = this.adapter;

    recyclerView.setAdapter(listAdapter);
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this._$_findCachedViewById(sk.dravolin.vrp.ViewIds.swipeRefreshLayout);
    // Pull-to-refresh repeats onResume's load with the same observer; showLoadedData stops the
    // spinner.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
    @Override
    public final void onRefresh(){
      CViewModelMessages currentModel = MessagesFragment.this.viewModel;

      LiveData<StatusResource> data = currentModel.loadAllMessages();
      data.observe(MessagesFragment.this, MessagesFragment.this.dataObserver);
    }
  });
  }

  @Override
  public void onHomeButtonPressed(){
    // Throttled the same way as row clicks, so quick repeated taps do not navigate back twice.
    if(AppUtils.isClickAllowed()){
      ActivityNavigator activityCallback = this.getActivityCallback();
      if(activityCallback != null){
        activityCallback.navigateBack();
      }
    }

  }

  static {
   // The only Factory instance; its constructor is private.
   companion = new MessagesFragment.Factory();
}

  public static final class Factory{

    private Factory(){
    }

    public final MessagesFragment create(){
      return new MessagesFragment();
    }

  }

  {
// Status 1: loading, 0: loaded, 2: failed.
dataObserver = new Observer<StatusResource>(){
  // A null resource or any other status is ignored. While loading, the centre progress bar is
  // shown only if the swipe spinner is not already running, so a pull-to-refresh shows one
  // indicator.
  @Override
  public final void onChanged(StatusResource statusResource){
    Integer status;
    if(statusResource != null){
      status = statusResource.status;
    }else{
      status = null;
    }

    if(status != null && status.intValue() == 1){
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)_$_findCachedViewById(sk.dravolin.vrp.ViewIds.swipeRefreshLayout);
      if(!refreshLayout.isRefreshing()){
        ProgressBar progressView = (ProgressBar)_$_findCachedViewById(sk.dravolin.vrp.ViewIds.progressIndicator);
        progressView.setVisibility(0);
      }
    }else if(status != null && status.intValue() == 0){
      showLoadedData();
    }else if(status != null && status.intValue() == 2){
      // The list is refreshed and both indicators stop before the error is reported with the
      // response body and HTTP code.
      showLoadedData();
      getApiErrorHandler().showErrorSimple(getContext(), statusResource.errorResponse, statusResource.httpCode);
    }

  }
};
}
}
