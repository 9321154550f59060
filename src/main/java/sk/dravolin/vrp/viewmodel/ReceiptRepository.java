/*
 * Sends receipt requests to a REST API and reports each outcome through LiveData. Each request
 * method builds a request object, enqueues it on the API from restAdapter, and publishes loading,
 * then success or error, into a field that it returns, so the caller observes that one field.
 * While a field's value has status 1 (loading), no second request is sent for it. sendReceipt2 and
 * retryEkasaSync then publish nothing, and the other request methods publish loading again. The
 * deposit, invoice, withdraw and receipt-list calls also put a checksum on the shared restAdapter
 * before enqueueing, and set it back to null in both callbacks. Lists from the receipt-list and
 * item-list calls are kept in fields and read through getters once a success status arrives;
 * reset() and the clear methods drop that state.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.requests.CCreateDepositReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateInvalidReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateInvoiceReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateValidReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateWithdrawReceiptRequestV4;
import sk.pelrira.crp.client.requests.CGetReceiptItemListRequest;
import sk.pelrira.crp.client.requests.CGetReceiptListRequestV4;
import sk.pelrira.crp.client.requests.CSendReceiptRequest;
import sk.pelrira.crp.client.requests.CSendReceiptRequestDto;
import sk.pelrira.crp.client.requests.filter.CGetReceiptListFilterCriteria;
import sk.pelrira.crp.client.requests.filter.OrderingFilter;
import sk.pelrira.crp.client.requests.filter.PagingFilter;
import sk.pelrira.crp.client.responses.CBRWResponse;
import sk.pelrira.crp.client.responses.CCreateDepositReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateInvalidReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateInvoiceReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateValidReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateWithdrawReceiptResponseV4;
import sk.pelrira.crp.client.responses.CGetReceiptDataResponseV4;
import sk.pelrira.crp.client.responses.CGetReceiptItemListResponseV4;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.pelrira.crp.client.responses.dto.CChitLongDto;
import sk.pelrira.crp.client.responses.dto.CCustomerDto;
import sk.pelrira.crp.client.responses.dto.CPaymentDto;
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;
import sk.pelrira.crp.client.responses.dto.CReceiptDto;
import sk.pelrira.crp.client.responses.dto.CReceiptWithDkpDtoV4;
import sk.dravolin.vrp.service.filter.DateAndPriceSortOrder;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.integration.model.CPaging;
import sk.dravolin.vrp.core.common.receipt.ReceiptItem;
import sk.dravolin.vrp.util.ReceiptItemMapper;
import sk.dravolin.vrp.livedata.SingleLiveEvent;

/**
 * Uses restAdapter and hashSecret from RestRepository. Every request method calls setValue
 * synchronously before enqueueing, so callers must invoke them on the Android main thread, as
 * LiveData requires.
 */
public class ReceiptRepository extends RestRepository {
    /**
     * Status of the last print confirmation. Its loading state also blocks a second confirmation
     * until the first one finishes.
     */
    private MutableLiveData<StatusResource> printStatus = new MutableLiveData<>();
    /**
     * Receipts gathered across pages by loadReceipts. It is null until the first successful page
     * arrives, and null again after clearReceiptList or reset.
     */
    private List<CReceiptDto> receiptList;
    private MutableLiveData<StatusResource> receiptListStatus = new MutableLiveData<>();

    /**
     * Receipts from the last successful loadReceiptItems call. Each success replaces the list
     * rather than appending to it, and it is null before that or after clearing.
     */
    private List<CReceiptWithDkpDtoV4> dkpReceipts;
    private MutableLiveData<StatusResource> receiptItemsStatus = new MutableLiveData<>();
    private MutableLiveData<StatusResource> sendReceiptStatus = new MutableLiveData<>();

    /**
     * One field serves every receipt id, so a pending load for one id makes a load for another id
     * return the pending state.
     */
    private MutableLiveData<Resource<CReceiptDataOutDtoV4>> receiptData = new MutableLiveData<>();
    /**
     * These five fields each hold the id returned by the matching create method and each guards
     * only its own endpoint. A deposit in flight therefore does not block a withdrawal.
     */
    private MutableLiveData<Resource<Long>> validReceiptId = new MutableLiveData<>();
    private MutableLiveData<Resource<Long>> invalidReceiptId = new MutableLiveData<>();
    private MutableLiveData<Resource<Long>> depositReceiptId = new MutableLiveData<>();
    private MutableLiveData<Resource<Long>> withdrawReceiptId = new MutableLiveData<>();

    private MutableLiveData<Resource<Long>> invoiceReceiptId = new MutableLiveData<>();

    /**
     * Read only through getEkasaSyncResult, since retryEkasaSync returns nothing.
     */
    private SingleLiveEvent<Resource<Long>> ekasaSyncResult = new SingleLiveEvent<>();
    /**
     * Supplies the start and count for each receipt-list request, and its hasPage decides whether
     * a returned page is added. reset replaces it; clearReceiptList calls its reset method.
     */
    private CPaging paging = new CPaging();

    public ReceiptRepository(CRestAdapter restAdapter) {
        super(restAdapter);
    }

    /**
     * Returns the shared depositReceiptId LiveData. A success carries the id from the response
     * body; any failure becomes an error resource.
     */
    public LiveData<Resource<Long>> createDepositReceipt(BigDecimal priceWithVat) {
        // status 1 means a request is already running; only the loading state is published again
        if (depositReceiptId.getValue() == null || depositReceiptId.getValue().status.intValue() != 1) {
            CCreateDepositReceiptRequestV4 requestDto = new CCreateDepositReceiptRequestV4();
            requestDto.setPriceWithVat(priceWithVat);
            // Loading is published before the request is sent. An observer that reacts by calling
            // again already sees status 1 and does not start a duplicate.
            depositReceiptId.setValue(Resource.loading(null));
            // The checksum is computed from the JSON of this request together with the adapter's
            // token. It must therefore come after the last setter on requestDto.
            String checksum = hashSecret(restAdapter.toJson(requestDto), restAdapter.getToken());
            // A null result is passed to setChecksum unchanged. Otherwise line breaks are removed,
            // so a result of "ab\ncd" is sent as "abcd".
            if(checksum != null) {
                checksum = checksum.replace("\n","");
            }
            // The checksum lives on the shared adapter, not on the request. It has to be set
            // before enqueue and is set back to null in both callbacks below.
            restAdapter.setChecksum(checksum);
            restAdapter.getApi().createReceiptDeposit(requestDto).enqueue(new Callback<CCreateDepositReceiptResponseV4>() {
                @Override
                public void onFailure(Call<CCreateDepositReceiptResponseV4> call, Throwable t) {
                    // Cleared on failure as well, so the value does not stay on the adapter after
                    // this call ends.
                    restAdapter.setChecksum(null);
                    // A transport failure gives an error with no message and no HTTP code. That
                    // lets observers tell it apart from the server-side errors below.
                    depositReceiptId.setValue(Resource.error(null, null, null));
                }

                @Override
                public void onResponse(Call<CCreateDepositReceiptResponseV4> call, Response<CCreateDepositReceiptResponseV4> response) {
                    restAdapter.setChecksum(null);
                    // Success needs an HTTP 2xx status, a body and a return value of 0. A 200
                    // response with a non-zero return value goes to the error branch with code
                    // 200.
                    if(response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        depositReceiptId.setValue(Resource.success(response.body().getId()));
                    } else {
                        // The error keeps the parsed message and the HTTP status code of this
                        // response.
                        depositReceiptId.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                    }
                }
            });

        } else {
            // No second request is sent. Publishing loading again lets observers of the shared
            // LiveData see that a request is pending.
            depositReceiptId.setValue(Resource.loading(null));
        }
        return depositReceiptId;
    }

    /**
     * Follows the same flow and checksum handling as createDepositReceipt, on its own LiveData.
     * The request also carries payments, chit, and an optional customer, invoice number and note.
     */
    public LiveData<Resource<Long>> createInvoiceReceipt(
            BigDecimal priceWithVat,
            String invoiceNumber,
            List<CPaymentDto> paymentList,
            String note,
            CChitLongDto chit,
            CCustomerDto customer
    ) {
        if (invoiceReceiptId.getValue() == null || invoiceReceiptId.getValue().status.intValue() != 1) {
            CCreateInvoiceReceiptRequestV4 requestDto = new CCreateInvoiceReceiptRequestV4();
            requestDto.setPriceWithVat(priceWithVat);
            requestDto.setPayments(paymentList);
            // chit is set even when it is null, whereas customer below is set only when non-null.
            requestDto.setChit(chit);
            if(customer != null) {
                requestDto.setCustomer(customer);
            }
            // TextUtils.isEmpty is true for both null and "", so an empty invoice number or note
            // leaves that request field unset.
            if (!TextUtils.isEmpty(invoiceNumber)) {
                requestDto.setInvoiceNumber(invoiceNumber);
            }
            if (!TextUtils.isEmpty(note)) {
                requestDto.setDynamicText(note);
            }
            invoiceReceiptId.setValue(Resource.loading(null));
            // Computed only after the optional fields are decided, because the checksum covers the
            // serialized request as sent.
            String checksum = hashSecret(restAdapter.toJson(requestDto), restAdapter.getToken());
            if(checksum != null) {
                checksum = checksum.replace("\n","");
            }
            restAdapter.setChecksum(checksum);
            restAdapter.getApi().createReceiptInvoice(requestDto).enqueue(new Callback<CCreateInvoiceReceiptResponseV4>() {
                @Override
                public void onFailure(Call<CCreateInvoiceReceiptResponseV4> call, Throwable t) {
                    restAdapter.setChecksum(null);
                    invoiceReceiptId.setValue(Resource.error(null, null, null));
                }

                @Override
                public void onResponse(Call<CCreateInvoiceReceiptResponseV4> call, Response<CCreateInvoiceReceiptResponseV4> response) {
                    restAdapter.setChecksum(null);
                    if(response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        invoiceReceiptId.setValue(Resource.success(response.body().getId()));
                    } else {
                        invoiceReceiptId.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                    }
                }
            });
        } else {
            // A call made while an invoice request is pending only republishes loading.
            invoiceReceiptId.setValue(Resource.loading(null));
        }
        return invoiceReceiptId;
    }

    /**
     * Confirms a printed receipt to the server, with no checksum. While a confirmation is loading,
     * a call for any receipt id only republishes loading.
     */
    public MutableLiveData<StatusResource> printReceipt(long receiptId) {
        if (printStatus.getValue() == null || printStatus.getValue().status.intValue() != 1) {
            printStatus.setValue(StatusResource.loading());
            restAdapter.getApi().confirmReceiptPrint(receiptId).enqueue(new Callback<CReturnValueResponse>() {
                @Override
                public void onFailure(Call<CReturnValueResponse> call, Throwable t) {
                    printStatus.setValue(StatusResource.error(null, null));
                }

                @Override
                public void onResponse(Call<CReturnValueResponse> call, Response<CReturnValueResponse> response) {
                    // Uses the same success test as the create methods: a 2xx status, a body, and
                    // a return value of 0.
                    if(response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        printStatus.setValue(StatusResource.success());
                    } else {
                        printStatus.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }
            });
        } else {
            printStatus.setValue(StatusResource.loading());
        }
        return printStatus;
    }

    /**
     * Emails a receipt, wrapping the id and address in an inner dto placed in the request. A call
     * made while one is loading publishes nothing and just returns the same LiveData.
     */
    public MutableLiveData<StatusResource> sendReceipt2(long receiptId, String email) {
        if (sendReceiptStatus.getValue() == null || sendReceiptStatus.getValue().status.intValue() != 1) {
            sendReceiptStatus.setValue(StatusResource.loading());
            CSendReceiptRequestDto sendReceiptRequestDto = new CSendReceiptRequestDto();
            sendReceiptRequestDto.setId(receiptId);
            sendReceiptRequestDto.setEmailAddress(email);
            CSendReceiptRequest requestDto = new CSendReceiptRequest();
            requestDto.setDto(sendReceiptRequestDto);
            restAdapter.getApi().sendReceipt(requestDto).enqueue(new Callback<CReturnValueResponse>() {
                @Override
                public void onFailure(Call<CReturnValueResponse> call, Throwable t) {
                    // Error with no message and no code, matching the transport-failure shape used
                    // elsewhere in this class.
                    sendReceiptStatus.setValue(StatusResource.error(null, null));
                }

                @Override
                public void onResponse(Call<CReturnValueResponse> call, Response<CReturnValueResponse> response) {
                    if(response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        sendReceiptStatus.setValue(StatusResource.success());
                    } else {
                        sendReceiptStatus.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }
            });
        }
        return sendReceiptStatus;
    }

    /**
     * Creates an invalid receipt from line items, converted by
     * ReceiptItemMapper.toInvalidReceiptItems. No checksum is set for this endpoint.
     */
    public MutableLiveData<Resource<Long>> createInvalidReceipt(
            BigDecimal priceWithVat,
            Boolean vatPayer,
            List<ReceiptItem> items,
            List<CPaymentDto> paymentList,
            String note
    ) {
        if (invalidReceiptId.getValue() == null || invalidReceiptId.getValue().status.intValue() != 1) {
            CCreateInvalidReceiptRequestV4 requestDto = new CCreateInvalidReceiptRequestV4();
            requestDto.setPriceWithVat(priceWithVat);
            requestDto.setVatPayer(vatPayer);
            requestDto.setPayments(paymentList);
            // The note goes in as given, even when it is null or empty, unlike
            // createInvoiceReceipt, which skips empty notes.
            requestDto.setDynamicText(note);
            requestDto.setItems(ReceiptItemMapper.toInvalidReceiptItems(items));
            invalidReceiptId.setValue(Resource.loading(null));
            restAdapter.getApi().createReceiptInvalid(requestDto).enqueue(new Callback<CCreateInvalidReceiptResponseV4>() {
                @Override
                public void onFailure(Call<CCreateInvalidReceiptResponseV4> call, Throwable t) {
                    invalidReceiptId.setValue(Resource.error(null, null, null));
                }

                @Override
                public void onResponse(Call<CCreateInvalidReceiptResponseV4> call, Response<CCreateInvalidReceiptResponseV4> response) {
                    if(response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        invalidReceiptId.setValue(Resource.success(response.body().getId()));
                    } else {
                        invalidReceiptId.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                    }
                }
            });
        } else {
            invalidReceiptId.setValue(Resource.loading(null));
        }
        return invalidReceiptId;
    }

    /**
     * Same flow as createInvalidReceipt, but items are mapped with toValidReceiptItems and the
     * request adds a chit and an optional customer. No checksum is set.
     */
    public MutableLiveData<Resource<Long>> createValidReceipt(
            BigDecimal priceWithVat,
            Boolean vatPayer,
            List<ReceiptItem> items,
            List<CPaymentDto> paymentList,
            String note,
            CChitLongDto chit,
            CCustomerDto customer
    ) {
        if (validReceiptId.getValue() == null || validReceiptId.getValue().status.intValue() != 1) {
            CCreateValidReceiptRequestV4 requestDto = new CCreateValidReceiptRequestV4();
            requestDto.setPriceWithVat(priceWithVat);
            requestDto.setVatPayer(vatPayer);
            requestDto.setPayments(paymentList);
            requestDto.setDynamicText(note);
            requestDto.setItems(ReceiptItemMapper.toValidReceiptItems(items));
            requestDto.setChit(chit);
            // A null customer leaves the request field unset rather than setting it to null
            // explicitly.
            if(customer != null) {
                requestDto.setCustomer(customer);
            }
            validReceiptId.setValue(Resource.loading(null));
            restAdapter.getApi().createReceiptValid(requestDto).enqueue(new Callback<CCreateValidReceiptResponseV4>() {
                @Override
                public void onFailure(Call<CCreateValidReceiptResponseV4> call, Throwable t) {
                    validReceiptId.setValue(Resource.error(null, null, null));
                }

                @Override
                public void onResponse(Call<CCreateValidReceiptResponseV4> call, Response<CCreateValidReceiptResponseV4> response) {
                    if(response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        validReceiptId.setValue(Resource.success(response.body().getId()));
                    } else {
                        validReceiptId.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                    }
                }
            });
        } else {
            validReceiptId.setValue(Resource.loading(null));
        }
        return validReceiptId;
    }

    /**
     * Mirrors createDepositReceipt, including the checksum steps, with its own request type,
     * endpoint and withdrawReceiptId field.
     */
    public LiveData<Resource<Long>> createWithdrawReceipt(BigDecimal priceWithVat) {
        if (withdrawReceiptId.getValue() == null || withdrawReceiptId.getValue().status.intValue() != 1) {
            CCreateWithdrawReceiptRequestV4 requestDto = new CCreateWithdrawReceiptRequestV4();
            requestDto.setPriceWithVat(priceWithVat);
            withdrawReceiptId.setValue(Resource.loading(null));
            String checksum = hashSecret(restAdapter.toJson(requestDto), restAdapter.getToken());
            if(checksum != null) {
                checksum = checksum.replace("\n","");
            }
            restAdapter.setChecksum(checksum);
            restAdapter.getApi().createReceiptWithdraw(requestDto).enqueue(new Callback<CCreateWithdrawReceiptResponseV4>() {
                @Override
                public void onFailure(Call<CCreateWithdrawReceiptResponseV4> call, Throwable t) {
                    restAdapter.setChecksum(null);
                    withdrawReceiptId.setValue(Resource.error(null, null, null));
                }

                @Override
                public void onResponse(Call<CCreateWithdrawReceiptResponseV4> call, Response<CCreateWithdrawReceiptResponseV4> response) {
                    restAdapter.setChecksum(null);
                    if(response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        withdrawReceiptId.setValue(Resource.success(response.body().getId()));
                    } else {
                        withdrawReceiptId.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                    }
                }
            });
        } else {
            withdrawReceiptId.setValue(Resource.loading(null));
        }
        return withdrawReceiptId;
    }

    /**
     * Loads the full data of one receipt into receiptData; a success carries the dto from the
     * response body.
     */
    public MutableLiveData<Resource<CReceiptDataOutDtoV4>> loadReceipt(long receiptId) {
        if (receiptData.getValue() == null || receiptData.getValue().status.intValue() != 1) {
            receiptData.setValue(Resource.loading(null));
            restAdapter.getApi().getReceipt(receiptId).enqueue(new Callback<CGetReceiptDataResponseV4>() {
                @Override
                public void onFailure(Call<CGetReceiptDataResponseV4> call, Throwable t) {
                    receiptData.setValue(Resource.error(null, null, null));
                }

                @Override
                public void onResponse(Call<CGetReceiptDataResponseV4> call, Response<CGetReceiptDataResponseV4> response) {
                    // The dto itself is not checked here, so a body without one becomes a success
                    // holding null data.
                    if(response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        receiptData.setValue(Resource.success(response.body().getDto()));
                    } else {
                        receiptData.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                    }
                }
            });
        } else {
            receiptData.setValue(Resource.loading(null));
        }
        return receiptData;
    }

    /**
     * Fetches receipt items into dkpReceipts and publishes only a status. Callers read
     * getDkpReceipts after a success.
     */
    public MutableLiveData<StatusResource> loadReceiptItems(DateTime createDate, String receiptId, Long receiptNumber, boolean onlyCorrection) {
        if (receiptItemsStatus.getValue() == null || receiptItemsStatus.getValue().status.intValue() != 1) {
            CGetReceiptItemListRequest requestDto = new CGetReceiptItemListRequest();
            // Null filter arguments leave their request fields unset. onlyCorrection is a
            // primitive and is sent on every request.
            if(createDate != null) {
                requestDto.setCreateDate(createDate);
            }
            if(receiptId != null) {
                requestDto.setReceiptId(receiptId);
            }
            if(receiptNumber != null) {
                requestDto.setReceiptNumber(receiptNumber);
            }
            requestDto.setCorrection(onlyCorrection);
            receiptItemsStatus.setValue(StatusResource.loading());
            restAdapter.getApi().getReceiptItemList(requestDto).enqueue(new Callback<CGetReceiptItemListResponseV4>() {
                @Override
                public void onFailure(Call<CGetReceiptItemListResponseV4> call, Throwable t) {
                    receiptItemsStatus.setValue(StatusResource.error(null, null));
                }

                @Override
                public void onResponse(Call<CGetReceiptItemListResponseV4> call, Response<CGetReceiptItemListResponseV4> response) {
                    // Unlike loadReceipt, a missing dto counts as an error here, reported with the
                    // code of the 2xx response.
                    if(response.isSuccessful() && response.body() != null && response.body().getDto() != null && response.body().getReturnValue() == 0) {
                        // The stored list is replaced, so receipts from an earlier call are
                        // dropped.
                        dkpReceipts = response.body().getDto().getReceipts();
                        receiptItemsStatus.setValue(StatusResource.success());
                    } else {
                        receiptItemsStatus.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }
            });
        } else {
            receiptItemsStatus.setValue(StatusResource.loading());
        }
        return receiptItemsStatus;
    }

    /**
     * Requests one page of receipts with the given sort order and filter criteria; the page
     * position comes from paging.
     */
    public MutableLiveData<StatusResource> loadReceipts(DateAndPriceSortOrder sortOrder, CGetReceiptListFilterCriteria criteria) {
        if (receiptListStatus.getValue() == null || receiptListStatus.getValue().status.intValue() != 1) {
            CGetReceiptListRequestV4 requestDto = new CGetReceiptListRequestV4();
            OrderingFilter orderingFilter = new OrderingFilter();
            // sortOrder is dereferenced here and must not be null. criteria is passed through as
            // given, null included.
            orderingFilter.setOrderColumn(sortOrder.getSortField());
            orderingFilter.setOrderDirection(sortOrder.getDirection());
            requestDto.setOrdering(orderingFilter);
            requestDto.setFilterCriteria(criteria);
            PagingFilter pagingFilter = new PagingFilter();
            // Start and count are read from paging when the request is built.
            pagingFilter.setResultSetCount(paging.getResultSetCount());
            pagingFilter.setResultSetStart(paging.getResultSetStart());
            requestDto.setPaging(pagingFilter);
            receiptListStatus.setValue(StatusResource.loading());
            String checksum = hashSecret(restAdapter.toJson(requestDto), restAdapter.getToken());
            if(checksum != null) {
                checksum = checksum.replace("\n","");
            }
            restAdapter.setChecksum(checksum);
            restAdapter.getApi().getReceiptList(requestDto).enqueue(new Callback<CBRWResponse<CReceiptDto>>() {
                @Override
                public void onFailure(Call<CBRWResponse<CReceiptDto>> call, Throwable t) {
                    restAdapter.setChecksum(null);
                    receiptListStatus.setValue(StatusResource.error(null, null));
                }

                @Override
                public void onResponse(Call<CBRWResponse<CReceiptDto>> call, Response<CBRWResponse<CReceiptDto>> response) {
                    restAdapter.setChecksum(null);
                    if(response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        // The list is created on the first successful response, and again after
                        // clearReceiptList or reset have set it to null.
                        if(receiptList == null) {
                            receiptList = new ArrayList<>();
                        }
                        // The page is appended only when paging.hasPage returns false for the
                        // current list and the response's result and total counts. A success
                        // status is published either way.
                        if(!paging.hasPage(receiptList, response.body().getResultCount(), response.body().getResultTotalCount())) {
                            receiptList.addAll(response.body().getResults());
                        }
                        receiptListStatus.setValue(StatusResource.success());
                    } else {
                        receiptListStatus.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }
            });
        } else {
            receiptListStatus.setValue(StatusResource.loading());
        }
        return receiptListStatus;
    }

    /**
     * Returns the field itself, so it is null before the first page and reflects later appends.
     */
    public List<CReceiptDto> getReceiptList2() {
        return receiptList;
    }

    /**
     * Exposes the paging object that loadReceipts reads start and count from.
     */
    public CPaging getPaging() {
        return paging;
    }

    /**
     * Null until loadReceiptItems succeeds, or after clearDkpReceipts or reset.
     */
    public List<CReceiptWithDkpDtoV4> getDkpReceipts() {
        return dkpReceipts;
    }

    /**
     * The only way to observe the outcome of retryEkasaSync.
     */
    public LiveData<Resource<Long>> getEkasaSyncResult() {
        return ekasaSyncResult;
    }

    /**
     * Drops all lists and puts a new instance in every LiveData field, which also clears every
     * loading guard. Callers holding old instances must fetch the LiveData again through the
     * request methods or getEkasaSyncResult.
     */
    public void reset() {
        receiptList = null;
        dkpReceipts = null;
        printStatus = new MutableLiveData<>();
        receiptListStatus = new MutableLiveData<>();
        receiptItemsStatus = new MutableLiveData<>();
        sendReceiptStatus = new MutableLiveData<>();
        receiptData = new MutableLiveData<>();
        validReceiptId = new MutableLiveData<>();
        invalidReceiptId = new MutableLiveData<>();
        depositReceiptId = new MutableLiveData<>();
        withdrawReceiptId = new MutableLiveData<>();
        invoiceReceiptId = new MutableLiveData<>();
        ekasaSyncResult = new SingleLiveEvent<>();
        // A new CPaging replaces the old one, so references taken earlier from getPaging no longer
        // affect loadReceipts.
        paging = new CPaging();
    }

    /**
     * Clears the gathered list and calls paging.reset() so the next loadReceipts call builds its
     * request from the reset paging; receiptListStatus keeps its value.
     */
    public void clearReceiptList() {
        receiptList = null;
        paging.reset();
    }

    /**
     * Only the list is cleared; receiptItemsStatus keeps its last value.
     */
    public void clearDkpReceipts() {
        dkpReceipts = null;
    }

    /**
     * Asks the server to retry the sync and publishes the result to ekasaSyncResult. When a retry
     * is already loading, it publishes nothing.
     */
    public void retryEkasaSync() {
        if (ekasaSyncResult.getValue() == null || ekasaSyncResult.getValue().status.intValue() != 1) {
            ekasaSyncResult.setValue(Resource.loading(null));
            restAdapter.getApi().retryEKasaSync().enqueue(new Callback<CGetReceiptDataResponseV4>() {
                @Override
                public void onFailure(Call<CGetReceiptDataResponseV4> call, Throwable t) {
                    ekasaSyncResult.setValue(Resource.error(null, null, null));
                }

                @Override
                public void onResponse(Call<CGetReceiptDataResponseV4> call, Response<CGetReceiptDataResponseV4> response) {
                    if(response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        // A success carries the dto's id when there is one, and null otherwise, so
                        // observers must handle a null id.
                        if(response.body().getDto() != null) {
                            ekasaSyncResult.setValue(Resource.success(response.body().getDto().getId()));
                        } else {
                            ekasaSyncResult.setValue(Resource.success(null));
                        }
                    } else {
                        // Server-side errors keep the parsed message and HTTP code, as in the
                        // other methods.
                        ekasaSyncResult.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                    }
                }
            });
        }
    }
}
