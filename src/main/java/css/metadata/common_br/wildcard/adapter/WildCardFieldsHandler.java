/*
 * Keeps a 2048-byte wildcard block in step with a GUI table whose rows each hold one 512-byte
 * segment as octet-string text. setPnmWildcardFields zero-fills the working buffer and copies the
 * input into it. It then cuts the buffer into four slices and writes each slice to the row whose
 * number field equals that segment's index. getWildcardsBytes does the reverse: it reads segments
 * 1 to 4 from the live table or from a TreeItem, joins them with spaces and converts the text back
 * to bytes, returning null unless exactly 2048 bytes result. All table access goes through the
 * tables manager, which is built with this handler as its listener. Most listener callbacks here
 * do nothing, so field-value handling and the wildcard mode field are left to subclasses.
 */
package css.metadata.common_br.wildcard.adapter;

import com.adventnet.snmp.snmp2.SnmpString;

import css.core.appservices.das.SnmpData;
import css.core.cplconverter.cpl.model.TreeItem;
import css.core.util.CssLogger;

import java.util.Arrays;

import pnm.config.configwindow.XField;
import pnm.newgui.common.NewGuiDataEventsListener;
import pnm.newgui.common.NewGuiTablesManager;
import pnm.newgui.common.PnmFieldsListener;
import pnm.newgui.common.PnmTablesListener;

public abstract class WildCardFieldsHandler implements PnmFieldsListener,
		NewGuiDataEventsListener {

	private static final CssLogger LOG = CssLogger.getCssLogger(
			WildCardFieldsHandler.class);
	protected static final String FIELD_CONVBR_SAC_LOCAL = "convBRSacCardOption_hidden3";
	private static final int WILDCARD_SEGMENT_LEN = 512;
	private static final int WILDCARD_SEGMENT_COUNT	= 4;
	/**
	 * 512 * 4 = 2048 bytes, the only decoded length that either read path accepts.
	 */
	protected static final int WILDCARDS_BUFFER_LEN	= WILDCARD_SEGMENT_LEN * WILDCARD_SEGMENT_COUNT; // 2KB
	private static final String WILDCARDS_TABLE_NAME = "wildcards_table";
	private static final String WILDCARDS_SEGMENT_FLD_NAME = "convBRWildCardTableStorageSegment";
	private static final String WILDCARDS_NUMBER_FLD_NAME = "convBRWildCardStorageElementNumber";
	
	protected boolean bIgnoreNextWcModeChange = false;
	
	// Pnm tables manager
	protected NewGuiTablesManager m_oTablesManager = new NewGuiTablesManager (this);	

	private boolean bWildcardsInitialized = false;
	
    /**
     * Working copy that each accepted setPnmWildcardFields call overwrites; past the end of a
     * short input it holds zeros.
     */
    byte[] wildcardsBuffer = null;
    
    // Constructor  
    protected WildCardFieldsHandler () {
        super ( );
        wildcardsBuffer = new byte [ WILDCARDS_BUFFER_LEN ];
        
    }

    PnmTablesListener getTablesListener ( ) {
    	return ( m_oTablesManager.getPnmTablesListener() );
    }

	public boolean isDataInitialized() {
		return bWildcardsInitialized ;
	}
    
    public abstract void setWildCardsModeField (boolean state) ;
    
	public byte [] getWildcardsBytes ( ) {
		final String METHOD_NAME = "getWildcardsBytes";
		LOG.enter(METHOD_NAME);

    	byte [] segmentBytes = null;
    	
    	StringBuilder wcStrBuilder = new StringBuilder();
    	
    	// Concatenate all wildcard segments in the correct order and store
    	// their textual (display) representation in a single string with space 
    	// separator between segments.
    	for ( int iSegmentId = 1; iSegmentId <= WILDCARD_SEGMENT_COUNT; ++ iSegmentId ) {
        	// The row is found by matching the number field, not by position, so the table's row
        	// order does not have to follow segment order.
        	int iRowId = getRowIdForWildcardsSegmentId ( iSegmentId );
			String sSegmentData = (String) m_oTablesManager.getFieldValueInRow( 
					WILDCARDS_TABLE_NAME, WILDCARDS_SEGMENT_FLD_NAME, iRowId);
			
			wcStrBuilder.append(sSegmentData);
			if ( iSegmentId != WILDCARD_SEGMENT_COUNT ) {
				wcStrBuilder.append(" ");
			}
    	}
		
    	// Pnm octet string text value is convertible to the bytes array
    	byte [] wildcardBytes = SnmpData.convertPnmOctetStringToBytes(wcStrBuilder.toString());
    	
		// only a full-size buffer is accepted
		if ( wildcardBytes.length == WILDCARDS_BUFFER_LEN ) {
			segmentBytes = wildcardBytes;
		}
		
		LOG.exit(METHOD_NAME);

		return ( segmentBytes );
	}
	
    public byte[] getWildcardsBytes(TreeItem oTreeItem) {
    	String sSegmentStr = null;
    	
    	StringBuilder wcStrBuilder = new StringBuilder();
    	
    	// In this path, segments are looked up as child items named "1" to "4" under the table
    	// item, not through the number field.
    	TreeItem oWcTablesTreeItem = oTreeItem.find (WILDCARDS_TABLE_NAME) ;

    	// Concatenate all wildcard segments in the correct order and store
    	// their textual (display) representation in a single string with space 
    	// separator between segments.
    	for ( int iSegmentId = 1; iSegmentId <= WILDCARD_SEGMENT_COUNT; ++ iSegmentId ) {
    		sSegmentStr = oWcTablesTreeItem.find (String.valueOf(iSegmentId)).
    											find (WILDCARDS_SEGMENT_FLD_NAME).
    											getValue() ;
			wcStrBuilder.append(sSegmentStr);
			if ( iSegmentId != WILDCARD_SEGMENT_COUNT ) {
				wcStrBuilder.append(" ");
			}
    	}
		
    	// Pnm octet string text value is convertible to the bytes array
    	byte [] wildcardBytes = SnmpData.convertPnmOctetStringToBytes(wcStrBuilder.toString());
    	
		// This is the same length rule as the table-based read: any total other than 2048 bytes
		// gives null.
		if ( wildcardBytes.length == WILDCARDS_BUFFER_LEN )
			return( wildcardBytes );
		else
			return( null );
    }

	/**
	 * The Number field is a simple text (String) field, so the segment
	 * number is matched against it as a string.
	 * @param segNum segment number
	 * @return index of the first row holding this segment number
	 */
    private int getRowIdForWildcardsSegmentId ( int segNum ) {
    	// Only the first matching row is returned, so a duplicate segment number in a later row is
    	// never read or written. The caller in setPnmWildcardFields range-checks the returned
    	// index before using it.
    	return ( m_oTablesManager.getFirstRowIdxMatchingFieldValue(
								WILDCARDS_TABLE_NAME, 
								WILDCARDS_NUMBER_FLD_NAME, 
								String.valueOf(segNum) ) );
    }

	// store the buffer and write its segments into the wildcards table
	boolean setPnmWildcardFields (byte[] buffer, boolean sendNow) {
		final String METHOD_NAME = "setPnmWildcardFields";
		LOG.enter(METHOD_NAME);
		
		boolean isBufferOk = true;
		
		// Inputs shorter than 2048 bytes are accepted. For example, 1000 bytes fill segment 1 and
		// 488 bytes of segment 2; the rest stays zero, so segments 3 and 4 are written as all
		// zeros.
		if ( buffer.length <= WILDCARDS_BUFFER_LEN ) {
			
	        // make working region clear
	        Arrays.fill(wildcardsBuffer, (byte)0 );
	        System.arraycopy(buffer, 0, wildcardsBuffer, 0, buffer.length );
	
			// get wildcards table description
			NewGuiTablesManager.TableInfo pWcTableInfo = m_oTablesManager.getTableInfo(WILDCARDS_TABLE_NAME); 
			// If the table description is missing, nothing is written, yet the method still
			// returns true, because only the input length decides the result.
			if ( null != pWcTableInfo ) {
				for (int segmentNum = 1; segmentNum <= WILDCARD_SEGMENT_COUNT; ++segmentNum) {
					// Segment n covers bytes from (n-1)*512 up to but not including n*512; for
					// example, segment 3 covers bytes 1024 to 1535.
					String sSegmentStr = toOctetString(
						Arrays.copyOfRange(this.wildcardsBuffer, 
											(segmentNum - 1) * WILDCARD_SEGMENT_LEN, 
											segmentNum * WILDCARD_SEGMENT_LEN));
					
					int iRowIdx = getRowIdForWildcardsSegmentId ( segmentNum ) ;
		            // An index outside the table's rows is logged and skips only that segment; the
		            // other segments are still written.
		            if (0 <= iRowIdx && iRowIdx < pWcTableInfo.getNumberOfRows() ) {
		            	m_oTablesManager.setFieldValueInRow(WILDCARDS_TABLE_NAME,
		            										WILDCARDS_SEGMENT_FLD_NAME,
															iRowIdx, 
															sSegmentStr,
															sendNow);
		            }
		            else { // !(0 <= iRowIdx && iRowIdx < pWcTableInfo.getNumberOfRows() )
		            	LOG.error("setPnmWildcardFields - couldnt get row id for segment num " + segmentNum);
		            }
				}
			}
		} else { // ( buffer.length > WILDCARDS_BUFFER_LEN )
			// An oversized input leaves both the working buffer and the table untouched.
			isBufferOk = false;
            LOG.warn("setWildcardFields - wildcards array is too long.");
		}
		
		LOG.exit("setWildcardFields", isBufferOk);
		
		return ( isBufferOk ) ;
	}
	
	@SuppressWarnings("deprecation")
	private String toOctetString (byte[] buffer) {
		 // Turns raw bytes into the octet-string text form that the table stores, using the
		 // deprecated SnmpString API; this is why the method suppresses deprecation warnings.
		 return( new SnmpString( buffer ).toByteString() );
	 }
	 
	@Override
	public abstract void pnmFieldValueSet(String sFldName, String sFldValue,
			boolean isFieldEnabled, boolean userChange, boolean isFieldEditable,
			String sFldType);

	@Override
	public void pnmFieldAdded(String sFldName, String sFldType, XField pXField) {
	}

	@Override
	public void pnmFieldEditableSet(String sFldName, boolean isEditable) {
	}

	@Override
	public void pnmFieldFocusRequested(String sFldName, boolean isFocused) {
	}

	@Override
	public void pnmFieldIndicatorSet(String sFldName, int iIndicator) {
	}

	@Override
	public void nontableFieldValueSet(String sFldName, String sFldValue,
			boolean isFieldEnabled, boolean userChange, boolean isFieldEditable,
			String sFldType) {
	}

	@Override
	public void tableFieldValueSet(String sTableName, String sFldName,
			int iRowIdx, String sFldValue, boolean isFieldEnabled,
			boolean userChange, boolean isFieldEditable, String sFldType) {
	}

	@Override
	public void dynamicTableRowAdded(String sFldName, String sFldType) {
	}

	@Override
	public void dynamicTableRowRemoved(String sFldName, String sFldType) {
	}

	@Override
	public void fieldAdded(String sFldName) {
	}

	@Override
	public void tableAdded(String sTableName) {
	}

	@Override
	public boolean isFieldChangeNotificationOn() {
		return (false);
	};
}
