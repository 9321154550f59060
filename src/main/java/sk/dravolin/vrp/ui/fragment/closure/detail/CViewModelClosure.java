/*
 * Loads a closure report's files and exposes the result as LiveData of the saved PDF. loadReport
 * asks the repository to fetch files for a closure id and returns one LiveData built once from
 * repository.getFiles2(). The mapping decodes each Base64 entry: the PDF is written to external
 * storage and the JSON is parsed into report data. reportData and pdfPath are only set as side
 * effects of that mapping, so their getters are meaningful only after a success has been emitted.
 * getPrintFormat2 reads the print format of the print service's current cash register, or returns
 * null when there is none.
 */
package sk.dravolin.vrp.ui.fragment.closure.detail;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.os.Environment;
import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sk.pelrira.crp.client.model.enumerates.EPrintFormat;
import sk.pelrira.crp.client.responses.dto.CClosureReportDataDto;
import sk.pelrira.crp.client.responses.dto.CReportFilesDTO;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.ClosureViewModel;
import sk.dravolin.vrp.viewmodel.Resource;

public class CViewModelClosure extends AndroidViewModel {
    private final ClosureViewModel repository;
    private final CashRegisterViewModel printService;
    private final LiveData<Resource<File>> reportLiveData;
    private CClosureReportDataDto reportData;
    private String pdfPath;

    CViewModelClosure(Application application,
                      ClosureViewModel repository,
                      CashRegisterViewModel printService) {
        super(application);

        this.repository = repository;
        this.printService = printService;

        // The mapped LiveData is created once, so every loadReport call returns the same instance.
        // Because Transformations.map only runs while the result is observed, the file writing and
        // JSON parsing happen only when something observes it.
        reportLiveData = Transformations.map(repository.getFiles2(),
                resource -> {
                    File file = null;
                    // status 0: files loaded, 1: still loading, anything else: failure
                    if (resource.status != 0) {
                        if (resource.status != 1) {
                            return Resource.error(resource.errorResponse, resource.httpCode, null);
                        }
                        return Resource.loading(null);
                    }
                    // Entries are handled in list order, so with two PDF entries the last one
                    // saved wins. Types other than PDF and JSON are ignored. With no PDF entry,
                    // file stays null and success(null) is emitted.
                    for (CReportFilesDTO fileDTO : resource.data) {
                        switch (fileDTO.getType()) {
                            case "PDF":
                                file = saveToFile(Base64.decode(fileDTO.getContent(), Base64.DEFAULT));
                                break;
                            case "JSON":
                                try {
                                    ObjectMapper mapper = new ObjectMapper();
                                    // The decoded bytes become a String using the platform default
                                    // charset. If parsing fails, the exception is only printed,
                                    // reportData keeps its earlier value, and the emission is
                                    // still a success.
                                    setReportData(mapper.readValue(new String(Base64.decode(fileDTO.getContent(), Base64.DEFAULT)), CClosureReportDataDto.class));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;

                        }
                    }
                    return Resource.success(file);
                });
    }

    private File saveToFile(byte[] filecontent) {
        // The path is the external storage root plus a fixed name from a string resource, so each
        // save overwrites the same file.
        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + getApplication().getString(R.string.pdf_filename_closure_detail));

        try {
            // createNewFile returns false when the file already exists, and the result is not
            // checked. The FileOutputStream opened next truncates the file anyway.
            pdfFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(pdfFile);

            fileOutputStream.write(filecontent);
            fileOutputStream.close();

            // On an IOException this line is skipped, so pdfPath keeps whatever path an earlier
            // save left.
            pdfPath = pdfFile.exists() ? pdfFile.getPath() : null;
            return pdfFile.exists() ? pdfFile : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    private void setReportData(CClosureReportDataDto reportData) {
        this.reportData = reportData;
    }

    /**
     * Starts the load first and then hands back the shared LiveData. Its observers see loading,
     * then success or error, as the mapping above decides.
     */
    LiveData<Resource<File>> loadReport(long closureId) {
        repository.loadFiles(closureId);
        return reportLiveData;
    }

    CClosureReportDataDto getReportData() {
        return reportData;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    /**
     * Looks up the cash register twice and returns null when there is none.
     */
    EPrintFormat getPrintFormat2() {
        return printService.getCashRegister2() != null ? printService.getCashRegister2().getPrintFormat() : null;
    }

}
