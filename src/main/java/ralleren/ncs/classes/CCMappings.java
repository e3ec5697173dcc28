/*
 * Holds one pairing of a credit card type with a processing company and an affiliate id,
 * converting both strings to upper case whenever they are set.
 */
package ralleren.ncs.classes;

public class CCMappings 
{
	private String CreditCardType;
	private String CreditCardCompany;
	private int iAffiliateID;
	
	public CCMappings(String strType, String strCompany, int affID)
	{
		// Values are stored upper-cased but untrimmed: " visa " becomes " VISA ", which the
		// getters trim to "VISA" while toString keeps the spaces. A null argument throws
		// NullPointerException.
		this.CreditCardType = strType.toUpperCase();
		this.CreditCardCompany = strCompany.toUpperCase();
		this.iAffiliateID = affID;
	}
	
	public String getCreditCardType() {
		return CreditCardType.trim();
	}
	
	public void setCreditCardType(String creditCardType) {
		this.CreditCardType = creditCardType.toUpperCase();
	}
	
	public String getCardProcessingCompany() {
		return CreditCardCompany.trim();
	}
	
	public void setCardProcessingCompany(String cardProcessingCompany) {
		this.CreditCardCompany = cardProcessingCompany.toUpperCase();
	}

	public int getiAffiliateID() {
		return iAffiliateID;
	}

	public void setiAffiliateID(int iAffiliateID) {
		this.iAffiliateID = iAffiliateID;
	}
	
	@Override
	public String toString()
	{
		return CreditCardType+"|"+CreditCardCompany+"|"+iAffiliateID;
	}
}
