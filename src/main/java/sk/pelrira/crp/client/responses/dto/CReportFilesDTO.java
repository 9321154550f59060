package sk.pelrira.crp.client.responses.dto;

public class CReportFilesDTO extends ADTO {

    private String content;

    private String type;

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}
