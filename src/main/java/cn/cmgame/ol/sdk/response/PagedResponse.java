package cn.cmgame.ol.sdk.response;

import cn.cmgame.ol.sdk.accessor.IntAccessor;
import cn.cmgame.ol.sdk.accessor.LongAccessor;
import cn.cmgame.ol.sdk.model.ClassRegistry;
import cn.cmgame.ol.sdk.model.Schema;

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
		return (totalRows == null) ? 0 : totalRows;
	}
	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}
	public Integer getPageCount() {
		return (pageCount == null) ? 1 : pageCount;
	}
	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}
	public Integer getCurrentPage() {
		return (currentPage == null) ? 1 : currentPage;
	}
	
	public static Schema buildSchema() {
		Schema schema = new Schema(PagedResponse.class, "ListResponse") {
			@Override
			public ClassRegistry createInstance() {
				return new PagedResponse();
			}
		};

		schema.getAccessors().put("totalRows", new LongAccessor() {
			@Override
			public void set(ClassRegistry target, long value) {
				((PagedResponse) target).totalRows = value;
			}
			@Override
			public long get(ClassRegistry target) {
				return ((PagedResponse) target).totalRows;
			}
		});
		
		schema.getAccessors().put("pagecount", new IntAccessor() {
			@Override
			public void set(ClassRegistry target, int value) {
				((PagedResponse) target).pageCount = value;
			}
			@Override
			public int get(ClassRegistry target) {
				return ((PagedResponse) target).pageCount;
			}
		});
		
		schema.getAccessors().put("currentPage", new IntAccessor() {
			@Override
			public void set(ClassRegistry target, int value) {
				((PagedResponse) target).currentPage = value;
			}
			@Override
			public int get(ClassRegistry target) {
				return ((PagedResponse) target).currentPage;
			}
		});
		
		return schema;
	}
}
