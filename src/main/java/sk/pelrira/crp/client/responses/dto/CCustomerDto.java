/*
 * Pairs a customer id string with its ECustomerIdType. Both start null and are stored without
 * checks.
 */
package sk.pelrira.crp.client.responses.dto;

import sk.pelrira.crp.client.model.enumerates.ECustomerIdType;

public class CCustomerDto extends ADTO {

  private String id;
  private ECustomerIdType idType;

  public String getId() {
    return id;
  }

  public ECustomerIdType getIdType() {
    return idType;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIdType(ECustomerIdType idType) {
    this.idType = idType;
  }
}
