/*
 * Carries one class of service's numeric values as public fields with read accessors and flattens
 * them into a caret-delimited string. Because the fields are public, callers may set them
 * directly, and the getters add no checks.
 */
package ralleren.ncs.classes;

import ralleren.ncs.AVL_Service;

public class ClassOfService 
{
	public float _APF = 0;
	public double _PUM = 0;
	public double _ADU = 0;
	public float _ADC = 0;
	public double _ATU = 0;
	public float _ATC = 0;
	public double _PUT = 0;
	public double _APC = 0;
	public double _AST = 0;
	public double _CPC = 0;
	public double _ClassOfServiceID = 0;
	public float _TieredRange = 0;
	public double _InitialExtra = 0;
	public double _ExtrasJump = 0;
	public boolean _isHotMeter = false;
	public boolean _DefaultClassOfService = true;
	
	
	public float get_APF() 
	{
		return _APF;
	}
	public double get_PUM() 
	{
		return _PUM;
	}
	public double get_ADU() 
	{
		return _ADU;
	}
	public float get_ADC() 
	{
		return _ADC;
	}
	public double get_ATU() 
	{
		return _ATU;
	}
	public float get_ATC() 
	{
		return _ATC;
	}
	public double get_PUT() 
	{
		return _PUT;
	}
	public double get_APC() 
	{
		return _APC;
	}
	public double get_CPC() 
	{
		return _CPC;
	}
	public double get_ClassOfServiceID() 
	{
		return _ClassOfServiceID;
	}
	public double get_InitialExtra() 
	{
		return _InitialExtra;
	}
	public double get_ExtrasJump() 
	{
		return _ExtrasJump;
	}

	/**
	 * The output order differs from the declaration order (_PUT follows _PUM), and the
	 * service-wide units of distance and currency from AVL_Service come before the two flags.
	 * _AST, _TieredRange, _InitialExtra and _ExtrasJump are not written. A fresh instance starts
	 * "0.0^0.0^", because double and float zeros print as 0.0, and ends "true^false".
	 */
	@Override
	public String toString()
	{
		return this._ClassOfServiceID 	+ Character.toString('^') +
				this._APF 		 		+ Character.toString('^') +
				this._PUM 		 		+ Character.toString('^') +
				this._PUT  		 		+ Character.toString('^') +
				this._ADU		 		+ Character.toString('^') +
				this._ADC  		 		+ Character.toString('^') +
				this._ATU  		 		+ Character.toString('^') +
				this._ATC  		 		+ Character.toString('^') +
				this._APC  		 		+ Character.toString('^') +
				this._CPC  		 		+ Character.toString('^') +
				AVL_Service.SDUnitOfDistance + Character.toString('^') +
				AVL_Service.SDUnitOfCurrency + Character.toString('^') +
				this._DefaultClassOfService + Character.toString('^') +
				this._isHotMeter;
	}
}
