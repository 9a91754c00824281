/*
 * Extends Response with three paging values: total row count, page count and current page. The
 * getters replace an unset field with a default. buildSchema returns a descriptor whose factory
 * makes a new PagedResponse and whose field map links three data keys to accessors that read and
 * write the private fields directly on the target, cast to PagedResponse.
 */
package cn.cmgame.ol.sdk.response;

import cn.cmgame.ol.sdk.property.IntProperty;
import cn.cmgame.ol.sdk.accessor.LongAccessor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;

/**
 * 分页的response数据对象
 * 
 */
public class PagedResponse extends Response {
	
	private Long totalRows;
	private Integer pageCount;
	private Integer currentPage;

	public void setTotalRows(Long totalRows) {
		this.totalRows = totalRows;
	}
	public Long getTotalRows() {
		// An unset total reads as 0, so a fresh instance reports 0 rows instead of null.
		return (totalRows == null) ? 0 : totalRows;
	}
	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}
	public Integer getPageCount() {
		// An unset page count reads as 1, so callers always see at least one page.
		return (pageCount == null) ? 1 : pageCount;
	}
	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}
	public Integer getCurrentPage() {
		// An unset current page reads as 1, so page numbers start at 1 by default.
		return (currentPage == null) ? 1 : currentPage;
	}
	
	public static ClassDescriptor buildSchema() {
		// The descriptor carries the type name "ListResponse", and createInstance gives the lookup
		// a new empty object to fill through the accessors below.
		ClassDescriptor schema = new ClassDescriptor(PagedResponse.class, "ListResponse") {
			@Override
			public ClassRegistry createInstance() {
				return new PagedResponse();
			}
		};

		// Each accessor casts its target, so passing an object that is not a PagedResponse throws
		// ClassCastException.
		schema.getFields().put("totalRows", new LongAccessor() {
			@Override
			public void set(ClassRegistry target, long value) {
				((PagedResponse) target).totalRows = value;
			}
			@Override
			public long get(ClassRegistry target) {
				return ((PagedResponse) target).totalRows;
			}
		});
		
		// This key is spelled all lowercase, unlike the field name, so incoming data must use
		// exactly this spelling to reach pageCount.
		schema.getFields().put("pagecount", new IntProperty() {
			@Override
			public void setValue(ClassRegistry target, int value) {
				((PagedResponse) target).pageCount = value;
			}
			@Override
			public int getValue(ClassRegistry target) {
				return ((PagedResponse) target).pageCount;
			}
		});
		
		schema.getFields().put("currentPage", new IntProperty() {
			@Override
			public void setValue(ClassRegistry target, int value) {
				((PagedResponse) target).currentPage = value;
			}
			@Override
			public int getValue(ClassRegistry target) {
				return ((PagedResponse) target).currentPage;
			}
		});
		
		return schema;
	}
}
