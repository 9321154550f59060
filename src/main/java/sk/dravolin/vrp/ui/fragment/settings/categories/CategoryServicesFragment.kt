/*
 * Lets the user choose which services belong to one category and save that choice. onCreate reads
 * the category from the arguments, and onViewCreated builds a ServiceAdapter around it. Services
 * are then loaded through CViewModelCategoriesSettings. Two observers turn each StatusResource
 * status (0 finished, 1 loading, 2 error) into list, progress-indicator and dialog updates. The
 * submit menu item and onReset both call submitChanges; a successful save shows an info dialog
 * whose OK button navigates back, and isValid reports whether the adapter's selection differs from
 * the services the category held originally.
 */
package sk.dravolin.vrp.ui.fragment.settings.categories

import android.app.AlertDialog
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_category_services_settings.*
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.progressDialog
import sk.pelrira.crp.client.responses.dto.CCategoryDto
import sk.pelrira.crp.client.responses.dto.CServiceDTO
import sk.dravolin.vrp.R
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.viewmodel.StatusResource
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper

class CategoryServicesFragment : NavigationFragment() {

    /**
     * Blocking dialog for a running save. It is dismissed on success, on error and in onPause.
     */
    private var progressDialog16: AlertDialog? = null
    private var infoDialog: AlertDialog? = null

    private lateinit var viewModel: CViewModelCategoriesSettings
    private lateinit var adapter: ServiceAdapter

    /**
     * Stays null when the fragment was created without a category. In that case isValid returns
     * false and submitChanges makes no request.
     */
    private var category: CCategoryDto? = null

    // status: 0 = finished, 1 = loading, 2 = error
    private val servicesObserver = Observer<StatusResource> {
        // Statuses 0 and 2 both refresh the list, so even after a failed load the adapter shows
        // whatever viewModel.services holds.
        when (it?.status) {
            0 -> {
                updateList()
                swipeRefreshLayout.isRefreshing = false
                progressIndicator.visibility = View.GONE
            }
            1 -> {
                // During a pull-to-refresh the swipe layout already shows its own spinner, so the
                // central indicator appears only for loads not started by a swipe.
                if (!swipeRefreshLayout.isRefreshing) {
                    progressIndicator.visibility = View.VISIBLE
                }
            }
            2 -> {
                updateList()
                swipeRefreshLayout.isRefreshing = false
                progressIndicator.visibility = View.GONE
                apiErrorHandler.showErrorSimple(context, it.errorResponse, it.httpCode)
            }
        }
    }

    private val saveObserver = Observer<StatusResource> {
        when (it?.status) {
            0 -> {
                progressDialog16?.dismiss()
                showSettingsChangedDialog()
            }
            1 -> {
                // Cancelling is disabled so the user cannot leave the dialog while the save is in
                // progress.
                progressDialog16 = progressDialog(getString(R.string.dialog_message_processing)).apply {
                    setCancelable(false)
                    show()
                }
            }
            2 -> {
                progressDialog16?.dismiss()
                apiErrorHandler.showErrorSimple(context, it.errorResponse, it.httpCode)
            }
        }
    }

    /**
     * Copies viewModel.services into the adapter and switches between the list and the empty-state
     * text based on the adapter's serviceCount.
     */
    private fun updateList() {
        adapter.updateServices(viewModel.services)

        if (adapter.serviceCount > 0) {
            recyclerView.visibility = View.VISIBLE
            textViewEmptyList.visibility = View.GONE

        } else {
            recyclerView.visibility = View.GONE
            textViewEmptyList.visibility = View.VISIBLE
            editTextSearch.visibility = View.GONE

            // With nothing to search, the query is cleared and the keyboard hidden so no filter
            // stays applied to an empty list.
            editTextSearch.text?.clear()
            editTextSearch.clearFocus()
            KeyboardHelper.hideKeyboard(context, view)
        }

        // Invalidating the menu makes onPrepareOptionsMenu run again, so the submit and search
        // items follow the new service count.
        requireActivity().invalidateOptionsMenu()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Arguments exist only when create received a non-null category, so this cast runs
            // only in that case.
            category = it.getSerializable(ARG_KEY_CATEGORY) as CCategoryDto
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is scoped to this fragment and obtained before inflation, so it already
        // exists when onViewCreated and onResume use it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CViewModelCategoriesSettings::class.java)
        return inflater.inflate(R.layout.fragment_category_services_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In portrait the toolbar gets the cancel icon and title, and the search field starts
        // hidden until the menu toggles it. In landscape the field is shown from the start.
        if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            activityCallback?.setNavigationIcon(R.drawable.menu_cancel)
            activityCallback?.setTitle(R.string.title_settings_category_services)

        } else {
            editTextSearch.visibility = View.VISIBLE
        }

        adapter = ServiceAdapter(category, localeManager, textViewEmptySearch)

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        swipeRefreshLayout.setOnRefreshListener {
            // A pull refresh passes true, while onResume passes false. Each call returns a
            // LiveData that feeds the same servicesObserver.
            val data: LiveData<StatusResource> = viewModel.loadServices(true)
            data.observe(this@CategoryServicesFragment, servicesObserver)
        }

        editTextSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Every edit re-filters the adapter with the whole current text. Clearing the
                // field elsewhere also triggers this, which resets the filter.
                adapter.getFilter().filter(editTextSearch.text)
            }
        })
    }

    override fun onSecondaryAction() {}

    override fun onResume() {
        super.onResume()

        // Services load only while the adapter is empty, so coming back to a filled list does not
        // reload it.
        if (adapter.serviceCount <= 0) {
            viewModel.loadServices(false).observe(this@CategoryServicesFragment, servicesObserver)
        }
    }

    override fun onPause() {
        super.onPause()

        // Clears every spinner, dialog and the keyboard so none stays visible while the fragment
        // is paused.
        swipeRefreshLayout.isRefreshing = false
        progressDialog16?.dismiss()
        infoDialog?.dismiss()
        progressIndicator.visibility = View.GONE
        KeyboardHelper.hideKeyboard(context, view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRelease() {}

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_settings_detail_and_search, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Submit and search are offered only when at least one service is listed.
        menu?.findItem(R.id.action_submit)?.isVisible = adapter.serviceCount > 0
        menu?.findItem(R.id.action_search)?.isVisible = adapter.serviceCount > 0
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        var result = true

        when (item?.itemId) {
            R.id.action_submit -> {
                if (AppUtils.isClickAllowed()) {
                    submitChanges()
                }
            }

            R.id.action_search -> {
                if (AppUtils.isClickAllowed()) {
                    // The search item toggles the field. If it is visible, it is hidden, cleared
                    // and unfocused; if it is gone, it is shown and focused.
                    when (editTextSearch.visibility) {
                        View.VISIBLE -> {
                            editTextSearch.visibility = View.GONE
                            editTextSearch.text?.clear()
                            editTextSearch.clearFocus()
                            KeyboardHelper.hideKeyboard(context, view)
                        }

                        View.GONE -> {
                            editTextSearch.visibility = View.VISIBLE
                            editTextSearch.isFocusableInTouchMode = true
                            editTextSearch.requestFocus()
                            // Posted so that it runs after the focus request has been handled by
                            // the view.
                            editTextSearch.post { KeyboardHelper.forceHideKeyboard(context, editTextSearch) }
                        }
                    }
                }
            }

            else -> result = super.onOptionsItemSelected(item)
        }

        return result
    }

    override fun getNavigationResources(): IntArray {
        // Four slots: the discard drawable first, the submit drawable last, and 0 in the two
        // middle slots.
        return intArrayOf(R.drawable.side_control_discard, 0, 0, R.drawable.side_control_submit)
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.goBack()
        }
    }

    /**
     * Behaves like the submit menu item, guarded by the same AppUtils.isClickAllowed check.
     */
    override fun onReset() {
        if (AppUtils.isClickAllowed()) {
            submitChanges()
        }
    }

    override fun onFinish() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.goBack()
        }
    }

    override fun isValid(): Boolean {
        // Without loaded services or a category there is nothing to compare, so the method reports
        // no change.
        if (viewModel.services == null || category == null) return false

        val originCategoryServiceList: MutableList<CServiceDTO> = mutableListOf<CServiceDTO>()

        viewModel.services!!.forEach {
            // Original members are matched by category name through TextUtils.equals, not by
            // object identity.
            if (it.category != null && TextUtils.equals((it.category as CCategoryDto).name, category!!.name)) {
                originCategoryServiceList.add(it)
            }
        }

        // Compares both ways. Original {A,B} with selection {B,C} gives assigned [A] and
        // notAssigned [C], so the result is true. Equal sets give two empty lists and false.
        val assigned = originCategoryServiceList.filterNot {
            adapter.categoryServices.contains(it)
        }

        val notAssigned = adapter.categoryServices.filterNot {
            originCategoryServiceList.contains(it)
        }

        return assigned.isNotEmpty() || notAssigned.isNotEmpty()
    }

    private fun showSettingsChangedDialog() {
        // Any earlier info dialog is dismissed first, so at most one is open. Its OK button
        // navigates back.
        infoDialog?.dismiss()

        infoDialog = alert(getString(R.string.dialog_message_category_services_settings_changed), getString(R.string.title_info)) {
            positiveButton(android.R.string.ok) {
                activityCallback?.goBack()
            }
        }.show() as AlertDialog
        // Touching outside does not close the dialog, so it can only be left through OK, which
        // navigates back.
        infoDialog?.setCanceledOnTouchOutside(false)
    }

    private fun submitChanges() {
        KeyboardHelper.hideKeyboard(context, view)

        // With a null category no request is sent, and the success dialog is shown directly.
        category.let { category ->
            if (category != null) {
                viewModel.assignServices(category, adapter.categoryServices)
                    .observe(this@CategoryServicesFragment, saveObserver)

            } else {
                showSettingsChangedDialog()
            }
        }
    }


    companion object Factory {
        private const val ARG_KEY_CATEGORY = "key.category"

        /**
         * Arguments are attached only for a non-null category. Otherwise the fragment has no
         * arguments and its category stays null.
         */
        fun create(category: CCategoryDto?): CategoryServicesFragment {
            return CategoryServicesFragment().apply {
                category?.let {
                    arguments = Bundle().apply {
                        putSerializable(ARG_KEY_CATEGORY, category)
                    }
                }
            }
        }
    }
}
