/*
 * Submits closure overview and interval report requests, loads a paged list of closures and
 * fetches the files of a report, publishing each result through LiveData. Each operation has its
 * own LiveData and starts no new call while that value is still loading. A response counts as
 * success only when it is an HTTP success with a body whose return value is 0. Closures accumulate
 * in one list across loadClosures calls, driven by a shared CPaging window, until clearClosures or
 * resetAll empties it. requestInterval also signs its request with a checksum set on the adapter
 * for the length of the call.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.model.domain.enumerates.EReportType;
import sk.pelrira.crp.client.requests.CClosureListRequest;
import sk.pelrira.crp.client.requests.CReportSetClosureDataRequest;
import sk.pelrira.crp.client.requests.filter.CReportClosureFilterCriteria;
import sk.pelrira.crp.client.requests.filter.OrderingFilter;
import sk.pelrira.crp.client.requests.filter.PagingFilter;
import sk.pelrira.crp.client.responses.CBRWResponse;
import sk.pelrira.crp.client.responses.CGetReportFilesResponse;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.pelrira.crp.client.responses.dto.CReportClosureDto;
import sk.pelrira.crp.client.responses.dto.CReportClosureRequestDto;
import sk.pelrira.crp.client.responses.dto.CReportFilesDTO;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.integration.model.CPaging;
import sk.dravolin.vrp.service.filter.DateSortOrder;

public class ClosureViewModel extends RestRepository {
    /**
     * One LiveData per operation, and each one guards only its own request.
     */
    private MutableLiveData<StatusResource> closureListLiveData;
    private MutableLiveData<StatusResource> intervalLiveData;
    private MutableLiveData<StatusResource> overviewLiveData;
    private MutableLiveData<Resource<List<CReportFilesDTO>>> filesLiveData;

    /**
     * Pages of closures gathered so far. It is null until the first successful list load, and
     * again after clearClosures or resetAll.
     */
    private List<CReportClosureDto> closures;
    /**
     * Paging window whose start and count are read each time a list request is built.
     */
    private CPaging paging;

    public ClosureViewModel(CRestAdapter restAdapter) {
        super(restAdapter);
        closureListLiveData = new MutableLiveData<>();
        intervalLiveData = new MutableLiveData<>();
        overviewLiveData = new MutableLiveData<>();
        filesLiveData = new MutableLiveData<>();
        paging = new CPaging();
    }

    /**
     * Requests a closure overview report that starts at dateFrom for the given dkp. It returns the
     * same LiveData on every call; a call made while the report is pending only posts loading
     * again.
     */
    public MutableLiveData<StatusResource> requestOverview(DateTime dateFrom, String dkp) {
        // status 1 marks a request that is still running
        if (overviewLiveData == null || overviewLiveData.getValue() == null || overviewLiveData.getValue().status != 1) {
            CReportClosureRequestDto requestDto = new CReportClosureRequestDto();
            requestDto.setDateFrom(dateFrom);
            requestDto.setDkp(dkp);
            requestDto.setType(EReportType.CLOSURE_OVERVIEW);

            CReportSetClosureDataRequest request = new CReportSetClosureDataRequest();
            request.setDto(requestDto);

            overviewLiveData.setValue(StatusResource.loading());
            restAdapter.getApi().addClosureOverview(request).enqueue(new Callback<CReturnValueResponse>() {
                @Override
                public void onResponse(Call<CReturnValueResponse> call, Response<CReturnValueResponse> response) {
                    // An HTTP 200 with a nonzero return value, or with no body, is reported as an
                    // error through parseError, together with the response code.
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        overviewLiveData.setValue(StatusResource.success());
                    } else {
                        overviewLiveData.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CReturnValueResponse> call, Throwable t) {
                    overviewLiveData.setValue(StatusResource.error(null, null));
                }
            });
        } else {
            overviewLiveData.setValue(StatusResource.loading());
        }

        return overviewLiveData;
    }

    /**
     * Same flow as requestOverview with an end date added, except that this request is signed
     * before it is sent.
     */
    public MutableLiveData<StatusResource> requestInterval(DateTime dateFrom, DateTime dateTo, String dkp) {
        if (intervalLiveData == null || intervalLiveData.getValue() == null || intervalLiveData.getValue().status != 1) {
            CReportClosureRequestDto requestDto = new CReportClosureRequestDto();
            requestDto.setDateFrom(dateFrom);
            requestDto.setDateTo(dateTo);
            requestDto.setDkp(dkp);
            requestDto.setType(EReportType.CLOSURE_INTERVAL);

            CReportSetClosureDataRequest request = new CReportSetClosureDataRequest();
            request.setDto(requestDto);

            intervalLiveData.setValue(StatusResource.loading());

            // Hashes the request JSON with the adapter token, before enqueue, so that the adapter
            // can attach the checksum to this call. hashSecret returns null when there is no
            // token, and that null clears the checksum. Any line breaks are removed from the
            // value.
            String checksum = hashSecret(restAdapter.toJson(request), restAdapter.getToken());
            restAdapter.setChecksum(checksum != null ? checksum.replace("\n", "") : null);

            restAdapter.getApi().addClosureInterval(request).enqueue(new Callback<CReturnValueResponse>() {
                @Override
                public void onResponse(Call<CReturnValueResponse> call, Response<CReturnValueResponse> response) {
                    // The checksum is cleared on both outcomes, so later calls are not sent with
                    // this request's checksum.
                    restAdapter.setChecksum(null);

                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        intervalLiveData.setValue(StatusResource.success());
                    } else {
                        intervalLiveData.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CReturnValueResponse> call, Throwable t) {
                    restAdapter.setChecksum(null);
                    intervalLiveData.setValue(StatusResource.error(null, null));
                }
            });
        } else {
            intervalLiveData.setValue(StatusResource.loading());
        }

        return intervalLiveData;
    }

    /**
     * Builds a list request from the sort order, the filter criteria and the current paging
     * window. On success it adds the received page to closures.
     */
    public MutableLiveData<StatusResource> loadClosures(DateSortOrder order, CReportClosureFilterCriteria criteria) {
        if (closureListLiveData == null || closureListLiveData.getValue() == null || closureListLiveData.getValue().status != 1) {
            CClosureListRequest request = new CClosureListRequest();

            OrderingFilter orderingFilter = new OrderingFilter();
            orderingFilter.setOrderColumn(order.getSortField());
            orderingFilter.setOrderDirection(order.getDirection());

            request.setOrdering(orderingFilter);
            request.setFilterCriteria(criteria);

            PagingFilter pagingFilter = new PagingFilter();
            pagingFilter.setResultSetCount(paging.getResultSetCount());
            pagingFilter.setResultSetStart(paging.getResultSetStart());

            request.setPaging(pagingFilter);

            closureListLiveData.setValue(StatusResource.loading());
            restAdapter.getApi().getClosuresList(request).enqueue(new Callback<CBRWResponse<CReportClosureDto>>() {
                @Override
                public void onResponse(Call<CBRWResponse<CReportClosureDto>> call, Response<CBRWResponse<CReportClosureDto>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        // The list is created lazily, so getClosures stays null until a list
                        // response has succeeded.
                        if (closures == null) {
                            closures = new ArrayList<>();
                        }

                        // Results are appended only when CPaging.hasPage returns false for the
                        // current list and the response counts. Otherwise the list stays as it is,
                        // and success is still posted.
                        if (!paging.hasPage(closures, response.body().getResultCount(), response.body().getResultTotalCount())) {
                            closures.addAll(response.body().getResults());
                        }

                        closureListLiveData.setValue(StatusResource.success());
                    } else {
                        closureListLiveData.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CBRWResponse<CReportClosureDto>> call, Throwable t) {
                    closureListLiveData.setValue(StatusResource.error(null, null));
                }
            });
        } else {
            closureListLiveData.setValue(StatusResource.loading());
        }

        return closureListLiveData;
    }

    /**
     * Returns the shared instance. Any changes callers make to it apply to the next loadClosures
     * request.
     */
    public CPaging getPaging() {
        return paging;
    }

    /**
     * Returns nothing; observers read the outcome through getFiles2. A failed HTTP response or a
     * nonzero return value gives an error with null data.
     */
    public void loadFiles(long id) {
        if (filesLiveData == null || filesLiveData.getValue() == null || filesLiveData.getValue().status != 1) {
            filesLiveData.setValue(Resource.loading(null));
            restAdapter.getApi().getFiles(id).enqueue(new Callback<CGetReportFilesResponse>() {
                @Override
                public void onResponse(Call<CGetReportFilesResponse> call, Response<CGetReportFilesResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        filesLiveData.setValue(Resource.success(response.body().getReportFiles()));
                    } else {
                        filesLiveData.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                    }
                }

                @Override
                public void onFailure(Call<CGetReportFilesResponse> call, Throwable t) {
                    filesLiveData.setValue(Resource.error(null, null, null));
                }
            });
        } else {
            filesLiveData.setValue(Resource.loading(null));
        }
    }

    public List<CReportClosureDto> getClosures() {
        return closures;
    }

    public MutableLiveData<Resource<List<CReportFilesDTO>>> getFiles2() {
        return filesLiveData;
    }

    /**
     * Replaces every LiveData, so current observers get no further values. It also starts a fresh
     * paging window.
     */
    public void resetAll() {
        closures = null;
        closureListLiveData = new MutableLiveData<>();
        intervalLiveData = new MutableLiveData<>();
        overviewLiveData = new MutableLiveData<>();
        filesLiveData = new MutableLiveData<>();
        paging = new CPaging();
    }

    /**
     * Keeps the LiveData objects and the paging instance and resets paging in place, so observers
     * stay attached for the reload.
     */
    public void clearClosures() {
        closures = null;
        paging.reset();
    }
}
