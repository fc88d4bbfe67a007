<div class="tree-picker" style="width:${(width!240)?c}px;height:${(height!300)?c}px;overflow:auto">
	<div id="${prefix}Tree" class="tree-struct"></div>
</div>
