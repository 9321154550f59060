/*
 * Shows a form for one category (name, short name and a colour picked from a five-column grid) and
 * submits it to an activity-scoped view model. With no category argument the form creates a new
 * category; with one it edits that category. The factory stores the arguments, onCreate reads
 * them, onCreateView builds the binding and validator, and onViewCreated wires the grid,
 * pull-to-refresh and input filters. colorsObserver fills the form through showColors, and
 * submitCategory sends the save, whose result saveObserver turns into a progress dialog and then a
 * dialog from saveCategory. Views are looked up through findViewCached, and onDestroyView empties
 * that cache.
 */
package sk.dravolin.vrp.ui.fragment.settings.categories;

import android.app.AlertDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import br.com.ilhasoft.support.validation.Validator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import sk.pelrira.crp.client.responses.dto.AEntityDTO;
import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CColorDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.binding.AbstractCategoryBinding;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.KeyboardHelper;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.SlideDirection;

public final class CategoryDetailSettingsFragment extends NavigationFragment {

   /**
    * Argument key for the serialized category. The key is absent when the fragment is built for a
    * new category, which leaves the category field null.
    */
   private static final String KEY_CATEGORY = "key.category";

   /**
    * Argument key for the number of categories passed by the caller. A new category gets this
    * number plus one as its order.
    */
   private static final String KEY_COUNT = "key.num_of_categories";

   /**
    * Shared factory instance. The factory's constructor is private, so this field is the only way
    * to reach newInstance.
    */
   public final static CategoryDetailFactory factory = new CategoryDetailFactory();

   /**
    * Assigned in onCreateView from the activity's ViewModelProviders scope, so other fragments of
    * the same activity get this same instance.
    */
   private CViewModelCategoriesSettings viewModel;

   private AbstractCategoryBinding binding;

   private Validator validator;

   /**
    * Category being edited, or null while creating. After a successful save, saveCategory replaces
    * it with the view model's category that matches the entered name.
    */
   private CCategoryDto category;

   /**
    * Read from the arguments in onCreate and defaults to 0. Example: with 4 categories passed in,
    * a new category is saved with order 5.
    */
   private int categoryCount;

   /**
    * Created in onViewCreated, so every use before that throws through Intrinsics. It holds the
    * colour the user picked, which submitCategory and isValid read.
    */
   private ColorAdapter adapter;

   /**
    * The current info dialog. saveCategory dismisses the old one before storing a new one, so only
    * the latest is kept here.
    */
   private AlertDialog confirmDialog;

   /**
    * Replaced on each showProgress(true). showProgress(false) and onPause dismiss whichever dialog
    * is stored at that moment.
    */
   private AlertDialog progressDialog;

   /**
    * Maps a view id to its View. findViewCached creates it on first use, and clearViewCache
    * empties it.
    */
   private HashMap viewCache;

   // status 1: loading, 0: loaded, 2: failed
   private Observer<Resource<List<CColorDto>>> colorsObserver =
         new Observer<Resource<List<CColorDto>>>() {
         @Override
         public void onChanged(Resource<List<CColorDto>> resource) {
            // A null resource gives a null status, which matches none of the branches below, so
            // the update is ignored.
            Integer status = resource != null ? resource.status : null;
            if(status == null || status != 1) {
               if(status == null || status != 0) {
                  // On failure, passing null to showColors selects its empty branch, which shows
                  // the no-data text and enables pull-to-refresh so the user can retry before the
                  // API error is displayed.
                  if(status != null && status == 2) {
                     showColors(null);
                     getApiErrorHandler().showError(getContext(),
                           resource.errorResponse,
                           resource.httpCode);
                  }
               } else {
                  showColors(resource.data);
               }
            } else {
               SwipeRefreshLayout swipeRefreshLayout0 =
                     (SwipeRefreshLayout)findViewCached(
                           ViewIds.swipeRefreshLayout);
               Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout0, "swipeRefreshLayout");
               // While the swipe gesture already shows its own spinner, the central progress bar
               // stays hidden, so only one indicator appears. Content and the no-data text are
               // hidden only in this case.
               if(!swipeRefreshLayout0.isRefreshing()) {
                  ProgressBar progressIndicator =
                        (ProgressBar)findViewCached(
                              ViewIds.progressIndicator);
                  Intrinsics.checkExpressionValueIsNotNull(progressIndicator, "progressIndicator");
                  progressIndicator.setVisibility(View.VISIBLE);
                  TextView textViewNoColorData =
                        (AppCompatTextView)findViewCached(ViewIds.textViewNoColorData);
                  Intrinsics.checkExpressionValueIsNotNull(
                        (Object)textViewNoColorData, "textViewNoColorData");
                  textViewNoColorData.setVisibility(View.GONE);
                  LinearLayout linearLayoutContent =
                        (LinearLayout)findViewCached(
                              ViewIds.linearLayoutContent);
                  Intrinsics.checkExpressionValueIsNotNull(
                        (Object)linearLayoutContent, "linearLayoutContent");
                  linearLayoutContent.setVisibility(View.GONE);
               }
            }
         }
   };

   public static final class CategoryDetailFactory {
      private CategoryDetailFactory() {
      }

      /**
       * A null category is left out of the bundle, so onCreate reads null and the screen opens in
       * create mode. The count is stored in every case.
       */
      public final CategoryDetailSettingsFragment newInstance(
            CCategoryDto category, int num) {
         CategoryDetailSettingsFragment fragment =
               new CategoryDetailSettingsFragment();
         Bundle args = new Bundle();
         if(category != null) {
            args.putSerializable(KEY_CATEGORY, category);
         }

         args.putInt(KEY_COUNT, num);
         fragment.setArguments(args);
         return fragment;
      }
   }

   /**
    * Ends any refresh and hides the progress bar, then shows either the form or the empty state.
    * With a non-empty list it enables pull-to-refresh only in edit mode, fills both text fields
    * from the category (empty text in create mode), loads the colours and preselects the
    * category's colour. A null or empty list shows the no-data text and always enables
    * pull-to-refresh.
    */
   private final void showColors(List<? extends CColorDto> list) {
      SwipeRefreshLayout swipeRefreshLayout =
            (SwipeRefreshLayout)this.findViewCached(
                  ViewIds.swipeRefreshLayout);
      Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
      swipeRefreshLayout.setRefreshing(false);
      ProgressBar progressIndicator =
            (ProgressBar)this.findViewCached(ViewIds.progressIndicator);
      Intrinsics.checkExpressionValueIsNotNull(progressIndicator, "progressIndicator");
      progressIndicator.setVisibility(View.GONE);
      if(list != null && !list.isEmpty()) {
         SwipeRefreshLayout swipeRefreshLayout0 =
               (SwipeRefreshLayout)this.findViewCached(
                     ViewIds.swipeRefreshLayout);
         Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout0, "swipeRefreshLayout");
         swipeRefreshLayout0.setEnabled(this.category != null);
         TextView textViewNoColorData =
               (AppCompatTextView)this.findViewCached(ViewIds.textViewNoColorData);
         Intrinsics.checkExpressionValueIsNotNull((Object)textViewNoColorData, "textViewNoColorData");
         textViewNoColorData.setVisibility(View.GONE);
         LinearLayout linearLayoutContent =
               (LinearLayout)this.findViewCached(ViewIds.linearLayoutContent);
         Intrinsics.checkExpressionValueIsNotNull((Object)linearLayoutContent, "linearLayoutContent");
         linearLayoutContent.setVisibility(View.VISIBLE);
         ((AppCompatEditText)this.findViewCached(ViewIds.editTextCategoryName))
               .setText(this.category != null
               ? this.category.getName()
               : null);
         ((AppCompatEditText)this.findViewCached(ViewIds.editTextCategoryShortName))
               .setText(this.category != null
               ? this.category.getShortName()
               : null);
         ColorAdapter colorAdapter = this.adapter;
         if(colorAdapter == null) {
            // Intrinsics throws here if the adapter has not yet been created in onViewCreated.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
         }

         colorAdapter.setColors(list);
         colorAdapter = this.adapter;
         if(colorAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
         }

         CCategoryDto currentCategory = this.category;
         CColorDto categoryColor;
         if(currentCategory != null) {
            categoryColor = currentCategory.getColor();
         } else {
            categoryColor = null;
         }

         // The colour is selected only after setColors has loaded the list. In create mode the
         // adapter receives null.
         colorAdapter.selectColor(categoryColor);
      } else {
         SwipeRefreshLayout swipeRefreshLayout1 =
               (SwipeRefreshLayout)this.findViewCached(
                     ViewIds.swipeRefreshLayout);
         Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout1, "swipeRefreshLayout");
         swipeRefreshLayout1.setEnabled(true);
         TextView textViewNoColorData =
               (AppCompatTextView)this.findViewCached(ViewIds.textViewNoColorData);
         Intrinsics.checkExpressionValueIsNotNull((Object)textViewNoColorData, "textViewNoColorData");
         textViewNoColorData.setVisibility(View.VISIBLE);
         LinearLayout linearLayoutContent =
               (LinearLayout)this.findViewCached(ViewIds.linearLayoutContent);
         Intrinsics.checkExpressionValueIsNotNull((Object)linearLayoutContent, "linearLayoutContent");
         linearLayoutContent.setVisibility(View.GONE);
      }
   }

   /**
    * Does nothing when the category is null. Otherwise it asks the activity navigator to push the
    * services screen for that category, sliding from the right.
    */
   private final void openServicesSettings(CCategoryDto category) {
      if(category != null) {
         ActivityNavigator activityCallback =
               this.getActivityCallback();
         if(activityCallback != null) {
            activityCallback.showFragment(CategoryServicesFragment.Factory.create(category),
                  "CFragmentCategoryServicesSettings",
                  SlideDirection.RIGHT,
                  true,
                  true);
         }
      }
   }

   // status 1: saving, 0: saved, 2: failed
   private Observer<StatusResource> saveObserver =
         new Observer<StatusResource>() {
         @Override
         public void onChanged(StatusResource statusResource) {
            // Like colorsObserver, a null value gives a null status and is ignored.
            Integer status = statusResource != null ? statusResource.status : null;
            if(status == null || status != 1) {
               if(status == null || status != 0) {
                  if(status != null && status == 2) {
                     showProgress(false);
                     getApiErrorHandler().showError(getContext(),
                           statusResource.errorResponse,
                           statusResource.httpCode);
                  }
               } else {
                  showProgress(false);
                  // Success hides the progress dialog and calls saveCategory, which sends nothing
                  // itself. It only refreshes the category field and shows the outcome dialog.
                  saveCategory();
               }
            } else {
               showProgress(true);
            }
         }
   };

   /**
    * Each call with true builds a new indeterminate dialog and overwrites the field, so a later
    * false dismisses only the most recent one. The dialog is made non-cancelable so the user
    * cannot close it while the save runs.
    */
   private void showProgress(boolean show) {
      if(show) {
         String message = this.getString(R.string.dialog_message_progress_set_category);
         this.progressDialog =
               AndroidDialogsKt.indeterminateProgressDialog(this.getActivity(), message, null, null);
         AlertDialog dialog = this.progressDialog;
         if(dialog != null) {
            dialog.setCancelable(false);
         }

         dialog = this.progressDialog;
         if(dialog != null) {
            dialog.show();
         }
      } else {
         AlertDialog dialog = this.progressDialog;
         if(dialog != null) {
            dialog.dismiss();
         }
      }
   }

   /**
    * Collects the name and short-name editors, in that order, but only those currently VISIBLE, so
    * hidden fields are never validated. The list can hold zero, one or two views.
    */
   private final ArrayList<View> getVisibleEditors() {
      ArrayList<View> editors = new ArrayList<>();
      EditText editTextCategoryName = (AppCompatEditText)this.findViewCached(
            ViewIds.editTextCategoryName);
      Intrinsics.checkExpressionValueIsNotNull((Object)editTextCategoryName,
            "editTextCategoryName");
      if(editTextCategoryName.getVisibility() == View.VISIBLE) {
         editors.add((AppCompatEditText)this.findViewCached(ViewIds.editTextCategoryName));
      }

      EditText editTextCategoryShortName = (AppCompatEditText)this.findViewCached(
            ViewIds.editTextCategoryShortName);
      Intrinsics.checkExpressionValueIsNotNull((Object)editTextCategoryShortName,
            "editTextCategoryShortName");
      if(editTextCategoryShortName.getVisibility() == View.VISIBLE) {
         editors.add((AppCompatEditText)this.findViewCached(
               ViewIds.editTextCategoryShortName));
      }

      return editors;
   }

   /**
    * Called after a successful save. The branch depends on whether the category was null before
    * this call, meaning the save was a create rather than an edit. Both branches hide the
    * keyboard, replace the category with the view model's match for the entered name, dismiss the
    * previous dialog and show a new non-cancelable info dialog.
    */
   private final void saveCategory() {
      KeyboardHelper.hideKeyboard(this.getContext(),
            (AppCompatEditText)this.findViewCached(ViewIds.editTextCategoryName));
      AlertDialog dialog;
      if(this.category == null) {
         CViewModelCategoriesSettings viewModel =
               this.viewModel;
         if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         }

         AppCompatEditText editTextCategoryName =
               (AppCompatEditText)this.findViewCached(ViewIds.editTextCategoryName);
         Intrinsics.checkExpressionValueIsNotNull(editTextCategoryName, "editTextCategoryName");
         // In create mode this lookup replaces the null field with the view model's category of
         // the entered name. That value is what the Yes button later hands to
         // openServicesSettings.
         this.category = viewModel.findCategoryByName(String.valueOf(
               editTextCategoryName.getText()));
         AlertDialog it = this.confirmDialog;
         if(it != null) {
            it.dismiss();
         }

         String message =
               this.getString(R.string.dialog_message_category_created);
         Intrinsics.checkExpressionValueIsNotNull((Object)message,
               "getString(R.string.dialo\u2026message_category_created)");
         String title = this.getString(R.string.title_info);
         this.confirmDialog =
               (AlertDialog)AndroidDialogsKt.alert(this.getActivity(),
                     message,
                     title,
                     new Function1() {
                        public Object invoke(Object p1) {
                           this.invoke((AlertBuilder)p1);
                           return Unit.INSTANCE;
                        }

                        public final void invoke(AlertBuilder $receiver) {
                           Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                           // Yes pops the back stack up to and including the entry tagged
                           // "CFragmentCategoryDetailSettings", then opens the services screen.
                           // The category field is read when the button is clicked, so if the
                           // lookup found nothing, no screen is opened.
                           $receiver.positiveButton(R.string.dialog_button_yes, new Function1() {
                              public Object invoke(Object p1) {
                                 this.invoke((DialogInterface)p1);
                                 return Unit.INSTANCE;
                              }

                              public final void invoke(DialogInterface it) {
                                 Intrinsics.checkParameterIsNotNull(it, "it");
                                 FragmentActivity activity =
                                       CategoryDetailSettingsFragment.this.requireActivity();
                                 Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                                 FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                 fragmentManager.popBackStack("CFragmentCategoryDetailSettings", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                 openServicesSettings(category);
                              }
                           });
                           // No only navigates back and does not open the services screen.
                           $receiver.negativeButton(R.string.dialog_button_no, new Function1() {
                              public Object invoke(Object p1) {
                                 this.invoke((DialogInterface)p1);
                                 return Unit.INSTANCE;
                              }

                              public final void invoke(DialogInterface it) {
                                 Intrinsics.checkParameterIsNotNull(it, "it");
                                 ActivityNavigator navigator = getActivityCallback();
                                 if(navigator != null) {
                                    navigator.navigateBack();
                                 }
                              }
                           });
                        }
                     })
               .show();
         AlertDialog createdDialog = this.confirmDialog;
         if(createdDialog != null) {
            createdDialog.setCancelable(false);
         }

         dialog = this.confirmDialog;
         // If alert produced no dialog, the method returns early and skips the outside-touch
         // setting.
         if(dialog == null) {
            return;
         }
      } else {
         // Edit mode repeats the same lookup, but its dialog has only an OK button, which
         // navigates back.
         CViewModelCategoriesSettings viewModel =
               this.viewModel;
         if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         }

         AppCompatEditText editTextCategoryName =
               (AppCompatEditText)this.findViewCached(ViewIds.editTextCategoryName);
         Intrinsics.checkExpressionValueIsNotNull(editTextCategoryName, "editTextCategoryName");
         this.category = viewModel.findCategoryByName(String.valueOf(
               editTextCategoryName.getText()));
         AlertDialog it = this.confirmDialog;
         if(it != null) {
            it.dismiss();
         }

         String message =
               this.getString(R.string.dialog_message_category_changed);
         Intrinsics.checkExpressionValueIsNotNull((Object)message,
               "getString(R.string.dialo\u2026message_category_changed)");
         String title = this.getString(R.string.title_info);
         this.confirmDialog =
               (AlertDialog)AndroidDialogsKt.alert(this.getActivity(),
                     message,
                     title,
                     new Function1() {
                        public Object invoke(Object p1) {
                           this.invoke((AlertBuilder)p1);
                           return Unit.INSTANCE;
                        }

                        public final void invoke(AlertBuilder $receiver) {
                           Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                           $receiver.positiveButton(android.R.string.ok, new Function1() {
                              public Object invoke(Object p1) {
                                 this.invoke((DialogInterface)p1);
                                 return Unit.INSTANCE;
                              }

                              public final void invoke(DialogInterface it) {
                                 Intrinsics.checkParameterIsNotNull(it, "it");
                                 ActivityNavigator navigator =
                                       CategoryDetailSettingsFragment.this.getActivityCallback();
                                 if(navigator != null) {
                                    navigator.navigateBack();
                                 }
                              }
                           });
                        }
                     })
               .show();
         AlertDialog changedDialog = this.confirmDialog;
         if(changedDialog != null) {
            changedDialog.setCancelable(false);
         }

         dialog = this.confirmDialog;
         if(dialog == null) {
            return;
         }
      }

      // Both outcome dialogs also ignore touches outside, so the user must press one of the
      // buttons.
      dialog.setCanceledOnTouchOutside(false);
   }

   /**
    * Validates the form and, if it is complete, starts the save. The no-colour warning is updated
    * first so it shows alongside any text-field errors. The save runs only when the validator
    * accepts the visible editors and a colour is selected. Each submit observes the newly returned
    * LiveData with saveObserver.
    */
   private final void submitCategory() {
      TextView textViewNoColorPicked0 =
            (AppCompatTextView)this.findViewCached(
                  ViewIds.textViewNoColorPicked);
      Intrinsics.checkExpressionValueIsNotNull((Object)textViewNoColorPicked0,
            "textViewNoColorPicked");
      ColorAdapter colorAdapter = this.adapter;
      if(colorAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
      }

      int visibility;
      // The warning is shown when no colour is selected and hidden otherwise, before validation
      // runs.
      if(colorAdapter.getSelectedColor() == null) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      textViewNoColorPicked0.setVisibility(visibility);
      Validator formValidator = this.validator;
      if(formValidator == null) {
         Intrinsics.throwUninitializedPropertyAccessException("validator");
      }

      if(formValidator.validate(this.getVisibleEditors())) {
         colorAdapter = this.adapter;
         if(colorAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
         }

         if(colorAdapter.getSelectedColor() != null) {
            CViewModelCategoriesSettings viewModel =
                  this.viewModel;
            if(viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            AEntityDTO currentCategory = this.category;
            // A null id is sent when creating, because there is no category yet.
            Long categoryId = currentCategory != null ? currentCategory.getId() : null;
            AppCompatEditText editTextCategoryName =
                  (AppCompatEditText)this.findViewCached(
                        ViewIds.editTextCategoryName);
            Intrinsics.checkExpressionValueIsNotNull(editTextCategoryName, "editTextCategoryName");
            String name = String.valueOf(editTextCategoryName.getText());
            AppCompatEditText editTextCategoryShortName =
                  (AppCompatEditText)this.findViewCached(
                        ViewIds.editTextCategoryShortName);
            Intrinsics.checkExpressionValueIsNotNull(editTextCategoryShortName, "editTextCategoryShortName");
            String shortName = String.valueOf(editTextCategoryShortName.getText());
            colorAdapter = this.adapter;
            if(colorAdapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            CColorDto selectedColor = colorAdapter.getSelectedColor();
            Integer order;
            // An existing category keeps its order. When creating, or when the stored order is
            // null, the order is count + 1; for example, categoryCount 3 gives order 4.
            if(this.category == null
                  || (order = this.category.getOrder()) == null) {
               order = this.categoryCount + 1;
            }

            LiveData saveResult = viewModel.saveCategory(categoryId, name, shortName, selectedColor, order);
            // The observer is tied to this fragment's lifecycle, so save updates stop once the
            // fragment is destroyed.
            saveResult.observe(this, this.saveObserver);
         }
      }

   }

   /**
    * Returns true when the form differs from the category in name, short name or selected colour
    * id, and false only when all three match. In create mode the originals are empty strings and a
    * null colour id, so an empty form with no colour returns false.
    */
   @Override
   public boolean isValid() {
      AppCompatEditText editTextCategoryName =
            (AppCompatEditText)this.findViewCached(ViewIds.editTextCategoryName);
      Intrinsics.checkExpressionValueIsNotNull(editTextCategoryName, "editTextCategoryName");
      String name = String.valueOf(editTextCategoryName.getText());
      CCategoryDto currentCategory = this.category;
      String originalShortName = "";
      String originalName;
      // A missing category or a null name compares as the empty string, so a blank name field
      // counts as unchanged.
      if(currentCategory == null || (originalName = currentCategory.getName()) == null) {
         originalName = "";
      }

      boolean changed = true;
      if(Intrinsics.areEqual((Object)name, (Object)originalName)) {
         AppCompatEditText editTextCategoryShortName =
               (AppCompatEditText)this.findViewCached(ViewIds.editTextCategoryShortName);
         Intrinsics.checkExpressionValueIsNotNull(editTextCategoryShortName, "editTextCategoryShortName");
         String shortName = String.valueOf(editTextCategoryShortName.getText());
         CCategoryDto categoryForShortName = this.category;
         if(categoryForShortName != null) {
            String categoryShortName = categoryForShortName.getShortName();
            if(categoryShortName != null) {
               originalShortName = categoryShortName;
            }
         }

         // The short name is compared only when the name already matches. A missing short name
         // counts as the empty string, just as the name does.
         if(Intrinsics.areEqual((Object)shortName, (Object)originalShortName)) {
            ColorAdapter colorAdapter = this.adapter;
            Long originalColorId = null;
            if(colorAdapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            AEntityDTO selectedColor = colorAdapter.getSelectedColor();
            Long selectedColorId = selectedColor != null ? selectedColor.getId() : null;
            CCategoryDto categoryForColor = this.category;
            if(categoryForColor != null) {
               AEntityDTO color = categoryForColor.getColor();
               if(color != null) {
                  originalColorId = color.getId();
               }
            }

            // Ids are compared with areEqual, which treats two nulls as equal. So no selection
            // with no original colour counts as unchanged.
            if(Intrinsics.areEqual(selectedColorId, originalColorId)) {
               changed = false;
            }
         }
      }

      return changed;
   }

   /**
    * Intentionally empty; this screen has no secondary action.
    */
   @Override
   public void onSecondaryAction() {
   }

   /**
    * Pull-to-refresh is disabled while the keyboard is shown. In create mode it stays disabled
    * regardless, matching onViewCreated and showColors.
    */
   @Override
   protected void onKeyboardVisibilityChanged(boolean isVisible) {
      SwipeRefreshLayout swipeRefreshLayout =
            (SwipeRefreshLayout)this.findViewCached(
                  ViewIds.swipeRefreshLayout);
      Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
      swipeRefreshLayout.setEnabled(!isVisible && category != null);
   }

   /**
    * Navigates back only when AppUtils.isClickAllowed() returns true.
    */
   @Override
   public void onFinish() {
      if(AppUtils.isClickAllowed()) {
         ActivityNavigator navigator = this.getActivityCallback();
         if(navigator != null) {
            navigator.navigateBack();
         }
      }

   }

   /**
    * Runs the same submission as the submit menu item, under the same click check.
    */
   @Override
   public void onReset() {
      if(AppUtils.isClickAllowed()) {
         this.submitCategory();
      }

   }

   /**
    * Returns the cached view for an id, looking it up on the root view on a miss. Before the view
    * exists, or after it is gone, getView is null and this returns null without caching anything.
    * An id that findViewById cannot find is stored as null, so it is looked up again on the next
    * call.
    */
   public View findViewCached(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if(view == null) {
         View rootView = this.getView();
         if(rootView == null) {
            return null;
         }

         view = rootView.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onRelease() {
   }

   /**
    * Called from onDestroyView so that views from a destroyed hierarchy are not returned when the
    * view is created again.
    */
   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onCreate(Bundle icicle) {
      super.onCreate(icicle);
      Bundle args = this.getArguments();
      if(args != null) {
         Serializable serializable = args.getSerializable(KEY_CATEGORY);
         // A missing value or one of another type leaves the category null, which selects create
         // mode.
         this.category = (CCategoryDto)(serializable instanceof CCategoryDto ? serializable : null);
         // A missing count reads as 0, so a new category would get order 1.
         this.categoryCount = args.getInt(KEY_COUNT, 0);
      }

   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      if(inflater != null) {
         inflater.inflate(R.menu.menu_settings_detail, menu);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // The provider is scoped to the activity, not the fragment, so the view model outlives this
      // fragment and is shared with other fragments.
      ViewModel viewModelRef =
            ViewModelProviders.of(this.requireActivity(), this.getViewModelFactory())
                  .get(CViewModelCategoriesSettings.class);
      Intrinsics.checkExpressionValueIsNotNull(viewModelRef,
            "ViewModelProviders.of(re\u2026riesSettings::class.java)");
      this.viewModel = (CViewModelCategoriesSettings)viewModelRef;
      ViewDataBinding inflated = DataBindingUtil.inflate(inflater,
                  R.layout.fragment_category_detail_settings,
                  container,
                  false);
      Intrinsics.checkExpressionValueIsNotNull(inflated,
            "DataBindingUtil.inflate(\u2026ttings, container, false)");
      AbstractCategoryBinding categoryBinding = (AbstractCategoryBinding)inflated;
      this.binding = categoryBinding;
      if(categoryBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // The validator is built on the binding, and submitCategory later checks the visible editors
      // with it.
      Validator formValidator = new Validator(categoryBinding);
      this.validator = formValidator;
      if(formValidator == null) {
         Intrinsics.throwUninitializedPropertyAccessException("validator");
      }

      formValidator.enableFormValidationMode();
      ViewDataBinding rootBinding = this.binding;
      if(rootBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return rootBinding.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptying the cache after the view is destroyed keeps findViewCached from returning views
      // of the old layout.
      this.clearViewCache();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Integer itemId = item != null ? item.getItemId() : null;
      boolean handled;
      // The submit item is always reported as handled, even when isClickAllowed suppresses the
      // submit.
      if(itemId != null && itemId == R.id.action_submit) {
         if(AppUtils.isClickAllowed()) {
            this.submitCategory();
         }

         handled = true;
      } else {
         handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }

   @Override
   public void onPause() {
      super.onPause();
      // Closes any progress dialog when the fragment pauses, and hides the keyboard from the name
      // field.
      AlertDialog dialog = this.progressDialog;
      if(dialog != null) {
         dialog.dismiss();
      }

      KeyboardHelper.hideKeyboard(this.getContext(),
            (AppCompatEditText)this.findViewCached(ViewIds.editTextCategoryName));
   }

   @Override
   public void onResume() {
      super.onResume();
      // Subscribes to colours unless the form matches the category and the content is already
      // visible. When colours arrive, showColors refills both text fields from the category.
      if(!this.isValid() || ((LinearLayout)this.findViewCached(
            ViewIds.linearLayoutContent))
            .getVisibility() != View.VISIBLE) {
         CViewModelCategoriesSettings viewModel =
               this.viewModel;
         if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         }

         viewModel.getColors().observe(this, this.colorsObserver);
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // The cancel icon and the title are set only in portrait orientation.
      if(this.getOrientationManager().getOrientation(this.getContext())
            == PageOrientation.PORTRAIT) {
         ActivityNavigator navigator = this.getActivityCallback();
         if(navigator != null) {
            navigator.setNavigationIcon(R.drawable.menu_cancel);
         }

         ActivityNavigator titleNavigator = this.getActivityCallback();
         if(titleNavigator != null) {
            titleNavigator.setTitle(R.string.title_settings_category_detail);
         }
      }

      // The adapter receives the no-colour-picked text view, which submitCategory also shows or
      // hides.
      this.adapter = new ColorAdapter((AppCompatTextView)this.findViewCached(
            ViewIds.textViewNoColorPicked));
      RecyclerView recyclerView =
            (RecyclerView)this.findViewCached(ViewIds.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull((Object)recyclerView, "recyclerView");
      // The colours are laid out five per row.
      recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 5));
      recyclerView = (RecyclerView)this.findViewCached(ViewIds.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull((Object)recyclerView, "recyclerView");
      ColorAdapter colorAdapter = this.adapter;
      if(colorAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
      }

      recyclerView.setAdapter(colorAdapter);
      SwipeRefreshLayout swipeRefreshLayout =
            (SwipeRefreshLayout)this.findViewCached(
                  ViewIds.swipeRefreshLayout);
      Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
      // Pull-to-refresh starts enabled only when editing an existing category.
      swipeRefreshLayout.setEnabled(this.category != null);
      ((SwipeRefreshLayout)this.findViewCached(
                  ViewIds.swipeRefreshLayout))
            .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public final void onRefresh() {
            // Refreshing observes the colours again through the same colorsObserver, and its
            // result leaves the swipe spinner off through showColors.
            CViewModelCategoriesSettings settings = viewModel;
            if(settings == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            LiveData<Resource<List<CColorDto>>> colors = settings.getColors();
            colors.observe(CategoryDetailSettingsFragment.this, colorsObserver);
         }
      });
      EditText editText =
            (AppCompatEditText)this.findViewCached(ViewIds.editTextCategoryName);
      Intrinsics.checkExpressionValueIsNotNull(editText,
            "editTextCategoryName");
      CViewModelCategoriesSettings viewModel =
            this.viewModel;
      if(viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // Both editors take their input filters from the view model, so length and character limits
      // are defined there.
      editText.setFilters(viewModel.getNameFilters());
      editText = (AppCompatEditText)this.findViewCached(
            ViewIds.editTextCategoryShortName);
      Intrinsics.checkExpressionValueIsNotNull(editText,
            "editTextCategoryShortName");
      viewModel = this.viewModel;
      if(viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      editText.setFilters(viewModel.getShortNameFilters());
      ((AppCompatEditText)this.findViewCached(
            ViewIds.editTextCategoryShortName))
            .setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Pressing Done on the short-name keyboard submits the form directly, without the
            // isClickAllowed check used by the menu item.
            if(actionId == EditorInfo.IME_ACTION_DONE) {
               submitCategory();
               handled = true;
            }

            return handled;
         }
      });
   }

   @Override
   public void onHomeButtonPressed() {
      // The home button navigates back under the same click check as onFinish.
      if(AppUtils.isClickAllowed()) {
         ActivityNavigator navigator = this.getActivityCallback();
         if(navigator != null) {
            navigator.navigateBack();
         }
      }

   }

   @Override
   public int[] getNavigationResources() {
      // Four navigation slots: discard first, submit last, and 0 for the two empty middle slots.
      return new int[]{R.drawable.side_control_discard, 0, 0, R.drawable.side_control_submit};
   }
}
